package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client, which locates through Baidu's servers. start()
 * reports, on the main thread, the place that the system property "standin.location" gives as
 * "province,city,district"; without it the fix has no city.
 */
public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        String[] place = System.getProperty("standin.location", "").split(",", -1);
        final BDLocation location = new BDLocation(part(place, 0), part(place, 1), part(place, 2));
        // One fix per start(); the SDK repeats fixes when a scan span is set.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    if (started) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static String part(String[] place, int i) {
        return i < place.length && !place[i].isEmpty() ? place[i] : null;
    }
}

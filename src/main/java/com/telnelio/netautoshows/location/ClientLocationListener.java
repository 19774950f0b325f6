/*
 * Receives a location fix from the location SDK and logs its fields. When a city name came back,
 * it stores city, province and district in PlatformInfo, posts a CityEvent and saves the city
 * through AppManager. Each call ends by stopping the shared location client, so another lookup
 * needs that client started again.
 */
package com.telnelio.netautoshows.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.application.AppManager;
import com.telnelio.netautoshows.application.ClientApplication;
import com.telnelio.netautoshows.config.PlatformInfo;
import com.telnelio.netautoshows.event.CityEvent;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.StringUtils;

import de.greenrobot.event.EventBus;

public class ClientLocationListener implements BDLocationListener {
    /**
     * Used for string resources and for each new AppManager, and held as long as this listener is.
     */
    private Context context;

	public ClientLocationListener(Context context) {
        this.context = context;
    }

    @Override
	public void onReceiveLocation(BDLocation location) {
        LogUtil.info(ClientLocationListener.class,"location:"+location);

        LogUtil.info(ClientLocationListener.class, "locType:"+location.getLocType());
        LogUtil.info(ClientLocationListener.class,"City:"+location.getCity());
        LogUtil.info(ClientLocationListener.class,"Province:"+location.getProvince());
        LogUtil.info(ClientLocationListener.class,"CityCode:"+location.getCityCode());
        LogUtil.info(ClientLocationListener.class,"latitude:" + location.getLatitude());
        LogUtil.info(ClientLocationListener.class,"street:" + location.getStreet());
        LogUtil.info(ClientLocationListener.class,"district:" + location.getDistrict());
        LogUtil.info(ClientLocationListener.class,"street num:" + location.getStreetNumber());

        // isAvailable() chooses between the success and failure branches; province and district
        // are stored as the fix gives them, without checks of their own.
        if (StringUtils.isAvailable(location.getCity())) {
            PlatformInfo.setCity(location.getCity());
            PlatformInfo.setProvince(location.getProvince());
            PlatformInfo.setDistrict(location.getDistrict());
            EventBus.getDefault().post(new CityEvent(location.getCity()));
            AppManager appManager = new AppManager(context);
            appManager.saveLocationCity(location.getCity());
        } else {
            // Subscribers get the localized failure text as if it were a city name, and
            // PlatformInfo keeps the previous values; the text is stored for the city choice.
            String fail = context.getResources().getString(R.string.location_fail);
            EventBus.getDefault().post(new CityEvent(fail));
            new AppManager(context).saveLocationCity(fail);
        }
        //停止定位
        ClientApplication.mLocationClient.stop();
	}
}

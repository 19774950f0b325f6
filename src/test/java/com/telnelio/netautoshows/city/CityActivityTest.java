/*
 * Drives CityActivity under Robolectric through its city list, search box, letter side bar,
 * toolbar, back key and location display, using the server data held by AppTestCase. Most tests go
 * through open, which waits until the list has an adapter so every assertion reads a filled list.
 * Chosen cities are read back through AppManager, ShangPaiCityJsonManager and the sticky
 * ChangeCityEvent on the default EventBus.
 */
package com.telnelio.netautoshows.city;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnelio.netautoshows.AppTestCase;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.application.AppManager;
import com.telnelio.netautoshows.application.ClientApplication;
import com.telnelio.netautoshows.config.PlatformInfo;
import com.telnelio.netautoshows.event.ChangeCityEvent;
import com.telnelio.netautoshows.event.CityEvent;
import com.telnelio.netautoshows.modules.activity_signup.manager.ShangPaiCityJsonManager;
import com.telnelio.netautoshows.modules.city.CityActivity;
import com.telnelio.netautoshows.modules.city.data.City;
import com.telnelio.netautoshows.modules.home.HomeActivity;
import com.telnelio.netautoshows.view.SideBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CityActivityTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The string "1" under the key "first" marks the opening the tests treat as the first city
     * choice; the wait matters because the list gets its adapter only after the city data arrives.
     */
    private CityActivity open(boolean first) {
        Intent intent = new Intent(context, CityActivity.class);
        if (first) {
            intent.putExtra("first", "1");
        }
        CityActivity activity = start(CityActivity.class, intent);
        ListView list = activity.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        return activity;
    }

    /**
     * Passing no convertView makes the adapter build a new row bound to this position alone, so
     * visibility checks never see a recycled row.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void pickingACityStoresItAndOpensHome() {
        CityActivity activity = open(true);
        ListView list = activity.findViewById(R.id.listView);
        // groups in letter order: B 北京, C 成都 重庆 长沙, G 广州, H 杭州, S 上海 深圳
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("北京", ((City) list.getAdapter().getItem(0)).getCityname());
        // 成都 at position 1 starts the C group and shows its letter, while 重庆 at 2 shares the
        // letter and hides it; the divider shows on row 1 but is hidden on row 3, 长沙, the last row
        // of that group.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.index).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.index).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.line).getVisibility());
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.line).getVisibility());

        // Position 5 is 杭州; clicking its name is expected to store the city JSON with cityid 7,
        // store the id for the sign-up manager, post a sticky ChangeCityEvent and start
        // HomeActivity.
        click(row(list, 5).findViewById(R.id.city));
        City city = (City) list.getAdapter().getItem(5);
        assertEquals("杭州", city.getCityname());
        assertTrue(new AppManager(context).getCity().contains("\"cityid\":\"7\""));
        assertEquals("7", new ShangPaiCityJsonManager(context).getCityId());
        assertEquals("杭州", EventBus.getDefault().getStickyEvent(ChangeCityEvent.class).getName());
        expectStarted(activity, HomeActivity.class);
    }

    @Test
    public void searchFiltersByNameAndShowsNoticeWhenNothingMatches() {
        CityActivity activity = open(false);
        ListView list = activity.findViewById(R.id.listView);
        TextView search = activity.findViewById(R.id.search);
        // 州 matches 广州 and 杭州, leaving two rows; the notice is INVISIBLE, not GONE, while anything
        // matches.
        search.setText("州");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.notice).getVisibility());
        search.setText("拉萨");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notice).getVisibility());
        search.setText("");
        assertEquals(8, list.getAdapter().getCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.notice).getVisibility());
    }

    /**
     * Splits the bar's height into LETTERS.length equal bands and touches the middle of the
     * letter's band; with 10 letters on a 200 px bar, index 3 gives 3.5 × 200 / 10 = 70 px. Only
     * ACTION_DOWN is sent.
     */
    private static void touchLetter(SideBar bar, String letter) {
        int index = java.util.Arrays.asList(SideBar.LETTERS).indexOf(letter);
        float y = (index + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
    }

    @Test
    public void sideBarBringsTheLettersFirstCityToTheTop() {
        CityActivity activity = open(false);
        ListView list = activity.findViewById(R.id.listView);
        SideBar bar = activity.findViewById(R.id.sidrbar);
        touchLetter(bar, "G");
        // 广州 is the first G city at position 4, so the list scrolls until that row is first
        // visible, and the dialog view shows the touched letter.
        waitFor(() -> list.getFirstVisiblePosition() == 4);
        assertEquals("广州", ((City) list.getAdapter().getItem(list.getFirstVisiblePosition())).getCityname());
        TextView dialog = activity.findViewById(R.id.dialog);
        assertEquals("G", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        // No city starts with Z, so once the dialog shows Z the list must still start at position
        // 4.
        touchLetter(bar, "Z");
        waitFor(() -> "Z".contentEquals(dialog.getText()));
        assertEquals(4, list.getFirstVisiblePosition());
    }

    @Test
    public void backWithoutACityClosesAndToolbarAsksToChoose() {
        CityActivity activity = open(true);
        ((android.widget.Toolbar) activity.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.choose_city), shadowOf(dialog).getTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithAStoredCityOpensHome() {
        new AppManager(context).saveCity("{\"cityid\":\"1\",\"cityname\":\"北京\"}");
        CityActivity activity = open(false);
        activity.onBackPressed();
        expectStarted(activity, HomeActivity.class);
    }

    /**
     * This EventBus version delivers posts to public methods named onEvent; the last CityEvent
     * received is kept for the test to poll.
     */
    public static class LocationSubscriber {
        CityEvent event;

        public void onEvent(CityEvent event) {
            this.event = event;
        }
    }

    @Test
    public void locatedCityIsStoredAndShown() {
        // the fix the app asked for at its start (no place given) arrives first
        shadowOf(Looper.getMainLooper()).idle();
        LocationSubscriber subscriber = new LocationSubscriber();
        EventBus.getDefault().register(subscriber);
        // The province, city and district in this property are what the next location request
        // started below reports.
        System.setProperty("standin.location", "广东省,深圳市,南山区");
        ClientApplication.mLocationClient.start();
        waitFor(() -> subscriber.event != null);
        assertEquals("深圳市", subscriber.event.getCity());
        assertEquals("深圳市", new AppManager(context).getLocationCity());
        assertEquals("广东省", PlatformInfo.getProvinceCode());

        // A first opening shows the located city only with permission; refused, it shows
        // location_refuse, while an opening without the first extra still shows the stored city.
        new AppManager(context).setPermission(true);
        assertEquals("深圳市", text(open(true), R.id.cityname));
        new AppManager(context).setPermission(false);
        assertEquals(context.getString(R.string.location_refuse), text(open(true), R.id.cityname));
        assertEquals("深圳市", text(open(false), R.id.cityname));
    }

    @Test
    public void failedLocationAtTheAppsStartShowsLocationFail() {
        // the fix the app asked for at its start has no city and arrives before the city choice opens
        shadowOf(Looper.getMainLooper()).idle();
        CityActivity activity = open(false);
        assertEquals(context.getString(R.string.location_fail), text(activity, R.id.cityname));
        assertFalse(PlatformInfo.getProvinceCode().length() > 0);
        assertTrue(activity.findViewById(R.id.listView).isShown());
    }

    @Test
    public void failedCityListToastsBadResponse() {
        // With cities removed the city request fails, and the only sign expected is the
        // connect_bad_response toast.
        server.data().remove("cities");
        CityActivity activity = start(CityActivity.class);
        waitFor(() -> activity.getString(R.string.connect_bad_response).equals(ShadowToast.getTextOfLatestToast()));
    }
}

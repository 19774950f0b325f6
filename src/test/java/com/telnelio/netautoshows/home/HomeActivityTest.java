/*
 * Drives HomeActivity against the server data held by AppTestCase. A sticky ChangeCityEvent
 * chooses the city before start, openHome waits for rows, and rows counts list entries without
 * header and footer views so figures match the activities returned. Tests cover the page parser,
 * per-city header parts, paging by scroll and by upward drag, the ad link, navigation, failed or
 * offline loads and a load ending after the activity is destroyed; drag feeds raw touch events to
 * RefreshLayout.
 */
package com.telnelio.netautoshows.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnelio.netautoshows.AppTestCase;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.core.datasource.PageRequest;
import com.telnelio.netautoshows.event.ChangeCityEvent;
import com.telnelio.netautoshows.modules.activity.data.Event;
import com.telnelio.netautoshows.modules.activity.data.FocusPageData;
import com.telnelio.netautoshows.modules.activity.parser.FocusParser;
import com.telnelio.netautoshows.modules.ad.AdActivity;
import com.telnelio.netautoshows.modules.city.CityActivity;
import com.telnelio.netautoshows.modules.home.HomeActivity;
import com.telnelio.netautoshows.modules.ucenter.manager.ParamsManager;
import com.telnelio.netautoshows.modules.ucenter.ui.UserActivity;
import com.telnelio.netautoshows.view.RefreshLayout;
import com.telnelio.netautoshows.view.focusview.FocusView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestCase {

    /**
     * Being sticky, the event is still there when HomeActivity subscribes during start.
     */
    private HomeActivity openHome(String id, String name) {
        EventBus.getDefault().postSticky(new ChangeCityEvent(id, name));
        HomeActivity home = start(HomeActivity.class);
        ListView list = home.findViewById(R.id.listView);
        waitFor(() -> rows(list) > 0);
        return home;
    }

    private static int rows(ListView list) {
        // A null adapter counts as zero so polling can start before data arrives; 3 activities
        // with one header and one footer give 5 − 1 − 1 = 3.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void cityRequestThroughPageRequestFillsFocusPageData() throws Exception {
        FocusPageData pageData = new FocusPageData();
        Map<String, String> params = ParamsManager.getParams();
        params.put("cityid", "1");
        params.put("nextpage", "1");
        PageRequest.getPageData("http://api.exhibition.example/NetShows/Activity/getCityActivity",
                new FocusParser(), pageData, true, "1", params);
        waitFor(pageData::isReady);
        assertEquals(3, pageData.getFocusData().getHots().size());
        assertEquals("北京国际车展", pageData.getFocusData().getHots().get(0).getActivityname());
        assertEquals(3, pageData.getFocusData().getTotalpage());
        assertEquals(2, pageData.getFocusData().getNextpage());
        assertEquals(2, pageData.getFocusData().getFocus().size());
        assertEquals("/ad_1.png", pageData.getFocusData().getAd().getThumb());
    }

    @Test
    public void homeShowsTheChosenCitysActivities() {
        HomeActivity home = openHome("1", "北京");
        assertEquals("北京", text(home, R.id.city));
        ListView list = home.findViewById(R.id.listView);
        FocusView focus = home.findViewById(R.id.focusView);
        assertEquals(View.VISIBLE, focus.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.title).getVisibility());
        assertEquals(3, rows(list));
        // Header views come first, so the first activity row sits at position
        // getHeaderViewsCount().
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("北京国际车展", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("朝阳区", ((TextView) row.findViewById(R.id.area)).getText().toString());
        assertEquals("剩余10天", ((TextView) row.findViewById(R.id.lefttime)).getText().toString());
        assertEquals(home.getString(R.string.not_end), ((TextView) row.findViewById(R.id.isend)).getText().toString());
        ImageView ad = home.findViewById(R.id.ad);
        // Images load later than the rows, so the test waits until the ad has a drawable with
        // FIT_XY and the thumbnail's drawable reports width 60.
        waitFor(() -> ad.getDrawable() != null && ad.getScaleType() == ImageView.ScaleType.FIT_XY);
        ImageView thumb = row.findViewById(R.id.thumb);
        waitFor(() -> thumb.getDrawable() != null && thumb.getDrawable().getIntrinsicWidth() == 60);

        // a city without focus items or an ad hides those parts
        EventBus.getDefault().postSticky(new ChangeCityEvent("2", "上海"));
        // Posting while the activity runs switches city in place; 上海 has two activities and no ad.
        waitFor(() -> rows(list) == 2);
        assertEquals("上海", text(home, R.id.city));
        assertEquals(View.VISIBLE, focus.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ad).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilTheFooterShows() {
        HomeActivity home = openHome("1", "北京");
        ListView list = home.findViewById(R.id.listView);
        // The last adapter position holds the footer, hidden while more pages remain.
        View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        assertEquals(View.GONE, footer.getVisibility());
        // Each selection of the last row loads one more page: 3 rows become 6, then 7 on the last
        // page, whose seventh activity is 北京汽车文化节.
        for (int expected : new int[]{6, 7}) {
            list.setSelection(list.getCount() - 1);
            waitFor(() -> rows(list) == expected);
        }
        Event last = (Event) list.getAdapter().getItem(list.getHeaderViewsCount() + 6);
        assertEquals("北京汽车文化节", last.getActivityname());
        // One more scroll to the end finds no further page, so the footer appears and the count
        // stays 7.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> footer.getVisibility() == View.VISIBLE);
        assertEquals(7, rows(list));
    }

    @Test
    public void adBannerOpensItsLinkInAdActivity() {
        HomeActivity home = openHome("1", "北京");
        // The ad opens AdActivity with its title; starting that intent loads the ad's link in the
        // WebView and puts the title in the toolbar.
        click(home, R.id.ad);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("二手车交易会", intent.getStringExtra("title"));
        AdActivity page = start(AdActivity.class, intent);
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("http://api.example/NetShows/Activity/show?id=103", shadowOf(webView).getLastLoadedUrl());
        assertEquals("二手车交易会", ((android.widget.Toolbar) page.findViewById(R.id.toolbar)).getTitle());

        // a tap while a refresh is under way opens the ad shown
        RefreshLayout layout = home.findViewById(R.id.refreshlayout);
        pullDown(layout);
        click(home, R.id.ad);
        assertEquals("二手车交易会", expectStarted(home, AdActivity.class).getStringExtra("title"));
        waitFor(() -> !layout.isRefreshing());
    }

    @Test
    public void aLoadEndingAfterTheHomePageClosedIsDropped() {
        EventBus.getDefault().postSticky(new ChangeCityEvent("1", "北京"));
        // The activity is destroyed before its first load can finish; the test passes if nothing
        // fails during the following 3000 ms.
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        runFor(3000);
    }

    @Test
    public void controlsOpenCityChoiceAndUserCentre() {
        HomeActivity home = openHome("1", "北京");
        click(home, R.id.city);
        expectStarted(home, CityActivity.class);
        click(home, R.id.user);
        expectStarted(home, UserActivity.class);
    }

    @Test
    public void failedLoadToastsAndStopsTheSpinner() {
        // Without activities the first load fails, which must show connect_bad_response and leave
        // the spinner off.
        server.data().remove("activities");
        EventBus.getDefault().postSticky(new ChangeCityEvent("1", "北京"));
        HomeActivity home = start(HomeActivity.class);
        waitFor(() -> home.getString(R.string.connect_bad_response).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((RefreshLayout) home.findViewById(R.id.refreshlayout)).isRefreshing());
    }

    private static void pullDown(RefreshLayout layout) {
        drag(layout, 10, 200);
    }

    /**
     * One gesture at x 50: down at fromY, move to toY 50 ms later, up at toY after 100 ms; 10 to
     * 200 pulls down, 300 to 100 drags up.
     */
    private static void drag(RefreshLayout layout, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void draggingUpAtTheEndLoadsTheNextPageEvenWhenRowsFitAndAfterAFailure() {
        // One activity per page means page 1 does not fill the list, so only the upward drag can
        // ask for page 2.
        server.data().addProperty("pagesize", 1);
        HomeActivity home = openHome("1", "北京");
        ListView list = home.findViewById(R.id.listView);
        RefreshLayout layout = home.findViewById(R.id.refreshlayout);
        drag(layout, 300, 100);
        waitFor(() -> rows(list) == 2);

        // The array is kept and put back, so after the failed page shows its toast the next drag
        // still loads the third row.
        JsonElement activities = server.data().remove("activities");
        drag(layout, 300, 100);
        waitFor(() -> home.getString(R.string.connect_bad_response).equals(ShadowToast.getTextOfLatestToast()));
        server.data().add("activities", activities);
        drag(layout, 300, 100);
        waitFor(() -> rows(list) == 3);
    }

    @Test
    public void pullingDownRefreshesAndWithoutNetworkToastsAndStops() {
        HomeActivity home = openHome("1", "北京");
        ListView list = home.findViewById(R.id.listView);
        RefreshLayout layout = home.findViewById(R.id.refreshlayout);
        // Renaming the first activity on the server shows whether the pull-down refresh replaced
        // the rows.
        server.data().getAsJsonArray("activities").get(0).getAsJsonObject().addProperty("activityname", "北京国际车展（延期）");
        pullDown(layout);
        waitFor(() -> "北京国际车展（延期）".equals(((Event) list.getAdapter().getItem(list.getHeaderViewsCount())).getActivityname()));
        assertFalse(layout.isRefreshing());

        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the refresh shows connect_no_response before any request and
        // stops the spinner at once.
        shadowOf(manager).setActiveNetworkInfo(null);
        pullDown(layout);
        assertEquals(home.getString(R.string.connect_no_response), ShadowToast.getTextOfLatestToast());
        assertFalse(layout.isRefreshing());
    }
}

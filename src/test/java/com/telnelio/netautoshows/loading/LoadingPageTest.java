/*
 * Drives the launch screen under Robolectric through its three kinds of start. On a first start it
 * asks about location permission, then shows the guide pages, then opens city choice. On a later
 * start it shows the ads stored by AdManager and opens home, or opens city choice when no city is
 * stored. Each test seeds the stores first (AppManager, AdManager, TinyStroe) and only then starts
 * LoadingPage, because the page reads them as it starts. The base class's `server` data decides
 * what the ad request answers.
 */
package com.telnelio.netautoshows.loading;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.telnelio.netautoshows.AppTestCase;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.application.AppManager;
import com.telnelio.netautoshows.core.database.TinyStroe;
import com.telnelio.netautoshows.event.ChangeCityEvent;
import com.telnelio.netautoshows.modules.ad.AdManager;
import com.telnelio.netautoshows.modules.city.CityActivity;
import com.telnelio.netautoshows.modules.home.HomeActivity;
import com.telnelio.netautoshows.modules.loading.GuideActivity;
import com.telnelio.netautoshows.modules.loading.LoadingPage;
import com.telnelio.netautoshows.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import android.support.v4.view.ViewPager;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoadingPageTest extends AppTestCase {
    /**
     * The Robolectric application context, so each new AppManager or AdManager reads the same
     * stored values that the activities write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartAsksForLocationPermission() {
        LoadingPage page = start(LoadingPage.class);
        // The permission dialog is already showing once `start` returns, so the newest dialog is
        // the one to check.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(page.getString(R.string.location_permission), shadowOf(dialog).getTitle());
        assertEquals(page.getString(R.string.permission), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals(page.getString(R.string.no_permission), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
    }

    @Test
    public void firstStartAnswerLeadsThroughTheGuideToCityChoice() {
        LoadingPage page = start(LoadingPage.class);
        // Even the negative answer counts as answered: the first-enter flag is cleared and a false
        // permission is stored.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        // A fresh AppManager reads what was persisted, not anything held in the page's memory.
        AppManager manager = new AppManager(context);
        assertFalse(manager.isFirstEnter());
        assertFalse(manager.getLocatePermission());

        // The guide follows the permission answer; `next` yields the activity that the loading
        // page started.
        GuideActivity guide = next(page, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        LinearLayout dots = guide.findViewById(R.id.layout_dotView);
        View startButton = guide.findViewById(R.id.start);
        // One dot per guide page; the start button stays INVISIBLE until the last page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(View.INVISIBLE, startButton.getVisibility());
        pager.setCurrentItem(1);
        // getCreatedFromResId tells which drawable each dot was given: after moving to page 1, dot
        // 1 is azure and dot 0 has gone gray.
        assertEquals(R.drawable.dot_azure, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.dot_gray, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, startButton.getVisibility());
        // Index 2 is the last of the three pages, so the start button turns VISIBLE here.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, startButton.getVisibility());

        click(startButton);
        CityActivity city = next(guide, CityActivity.class);
        // Extra "first" = "1" marks a first-run city choice, and the guide finishes so it is not
        // left behind city choice.
        assertEquals("1", city.getIntent().getStringExtra("first"));
        assertTrue(guide.isFinishing());
    }

    /**
     * The state of a later start: the permission was answered and this version's guide was seen.
     */
    private AppManager enteredBefore() {
        // Both values are set so the next LoadingPage takes the later-start path; the version code
        // is read from AppUtils so it matches the running build.
        AppManager manager = new AppManager(context);
        manager.setFirstEnter();
        manager.saveVersionCode(AppUtils.getVersionCode(context));
        return manager;
    }

    @Test
    public void laterStartPlaysTheAdsHomeActivityStoredThenOpensHome() {
        // The stored city is JSON with cityid and cityname, and it comes back out as the sticky
        // ChangeCityEvent checked at the end.
        enteredBefore().saveCity("{\"cityid\":\"1\",\"cityname\":\"北京\"}");
        // getAd answers asynchronously, so the test polls until a URL is stored: here two images
        // joined by a comma.
        AdManager.getInstance(context).getAd();
        waitFor(() -> AdManager.getInstance(context).getAdUrl() != null);
        assertEquals("/home_ad_1.png,/home_ad_2.png", AdManager.getInstance(context).getAdUrl());

        LoadingPage page = start(LoadingPage.class);
        // On a later start no permission dialog appears at all.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
        View bottom = page.findViewById(R.id.loading_bottom);
        // The ad phase is under way once an image is set and the bottom bar shows; the bar then
        // goes GONE before the page finishes.
        waitFor(() -> ((ImageView) page.findViewById(R.id.loading_image)).getDrawable() != null
                && bottom.getVisibility() == View.VISIBLE);
        waitFor(() -> bottom.getVisibility() == View.GONE);
        waitFor(page::isFinishing);
        expectStarted(page, HomeActivity.class);
        // The event is sticky, so HomeActivity can still read it after it was posted.
        ChangeCityEvent event = EventBus.getDefault().getStickyEvent(ChangeCityEvent.class);
        assertEquals("1", event.getId());
        assertEquals("北京", event.getName());
    }

    @Test
    public void backDuringTheAdsOpensNothingLater() {
        enteredBefore().saveCity("{\"cityid\":\"1\",\"cityname\":\"北京\"}");
        // Writing key "ad" straight into TinyStroe gives the page an ad without any network
        // request.
        TinyStroe.saveData(context).putString("ad", "/home_ad_1.png").commit();
        // setup() runs create, start and resume, so the ad phase begins before back is pressed.
        ActivityController<LoadingPage> controller = Robolectric.buildActivity(LoadingPage.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Advancing 4000 ms of scheduler time lets any delayed step run; no started activity shows
        // that nothing fired after back and destroy.
        runFor(4000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void laterStartWithoutAdsOrCityOpensCityChoiceAsFirstRun() {
        // Neither a city nor an ad is stored, so the page ends by opening city choice marked as a
        // first run.
        enteredBefore();
        LoadingPage page = start(LoadingPage.class);
        waitFor(page::isFinishing);
        assertEquals("1", next(page, CityActivity.class).getIntent().getStringExtra("first"));
    }

    @Test
    public void unparsableAdAnswerKeepsTheStoredAds() {
        // The stored ad is seeded and the server's "homead" is replaced by a plain string, so the
        // answer cannot be read as a list; after 1500 ms the old value is still there.
        TinyStroe.saveData(context).putString("ad", "/home_ad_1.png").commit();
        server.data().addProperty("homead", "not a list");
        AdManager.getInstance(context).getAd();
        runFor(1500);
        assertEquals("/home_ad_1.png", AdManager.getInstance(context).getAdUrl());
    }
}

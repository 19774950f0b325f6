/*
 * Each test posts 北京 as the sticky city, opens the home page, taps an activity row to reach that
 * activity's web page, and then calls the page's JavaScript interface directly, as the page's
 * buttons would. It then checks which screen, toast or collected list follows. The opened page is
 * kept in a field, so a test can look its interface up again or find the screen it starts.
 */
package com.telnelio.netautoshows.webview;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.telnelio.netautoshows.AppTestCase;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.modules.activity.data.Event;
import com.telnelio.netautoshows.modules.activity_signup.SignUpActivity;
import com.telnelio.netautoshows.modules.ad.AdActivity;
import com.telnelio.netautoshows.event.ChangeCityEvent;
import com.telnelio.netautoshows.modules.collect.activity.MyCollectedActivity;
import com.telnelio.netautoshows.modules.home.HomeActivity;
import com.telnelio.netautoshows.modules.ucenter.ui.LoginActivity;
import com.telnelio.netautoshows.modules.webview.JavaScriptinterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An activity's page, opened from the home page's row; the tests call the page's interface as
 * its buttons would (Robolectric runs no page script).
 */
public class ActivityPageTest extends AppTestCase {

    /**
     * Set by openActivityPage, so each test must call that first before it uses next(page, …) or
     * interfaceOf(page).
     */
    private AdActivity page;

    /**
     * Opens the page of the home page's activity row at the given position of 北京's list.
     */
    private JavaScriptinterface openActivityPage(int row) {
        // Sticky, so the city still reaches the home page, which subscribes only after this post.
        EventBus.getDefault().postSticky(new ChangeCityEvent("1", "北京"));
        HomeActivity home = start(HomeActivity.class);
        ListView list = home.findViewById(R.id.listView);
        // Needs at least two activity rows after the headers because the tests open rows 0 and 1.
        // With one header, the list's count must reach 3.
        waitFor(() -> list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount() + 1);
        // The list's adapter counts header rows first, so row 0 is the first row after the
        // headers.
        click(list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list));
        page = next(home, AdActivity.class);
        return interfaceOf(page);
    }

    private static JavaScriptinterface interfaceOf(AdActivity page) {
        // This is the object that the page's WebView registered under the name "android".
        // Robolectric's shadow returns it as a plain Object, hence the cast.
        return (JavaScriptinterface) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("android");
    }

    @Test
    public void signedOutSignUpLeadsThroughLogInToTheActivitysSignUpPage() {
        // The last argument is "0" here and "1" in the ended-activity test, where no sign-up page
        // follows.
        openActivityPage(0).signUp("北京国际车展", "101", "0");
        LoginActivity login = next(page, LoginActivity.class);
        logIn(login, "13800000000", "abc123");
        Intent intent = expectStarted(login, SignUpActivity.class);
        assertEquals("101", intent.getStringExtra("id"));
        // Robolectric only records the intent, so the sign-up page is started by hand from it.
        SignUpActivity signUp = start(SignUpActivity.class, intent);
        // Waits for this view to show before it reads the title, which must be the one passed to
        // signUp.
        waitFor(() -> signUp.findViewById(R.id.ll_shangpai).getVisibility() == View.VISIBLE);
        assertEquals("北京国际车展", ((android.widget.Toolbar) signUp.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void signedInCollectingListsItAndCollectingAgainSendsNothing() {
        // Signed in first, so collect goes straight to the request with no login page in between.
        signIn("13900000003", "pass03");
        openActivityPage(1).collect("102");
        waitFor(() -> "收藏成功".equals(toast()));
        MyCollectedActivity collected = start(MyCollectedActivity.class);
        ListView list = collected.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        // Exactly one activity is collected: the one on row 1.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("北京新能源车展", ((Event) list.getAdapter().getItem(0)).getActivityname());
        // answered at once from the stored ids, with no request
        interfaceOf(page).collect("102");
        assertEquals(page.getString(R.string.collect_exist), toast());
    }

    @Test
    public void signedOutCollectingCollectsAfterLogIn() {
        // Signed out, so collect leads to the login page. The collect then completes after login
        // with no second call.
        openActivityPage(1).collect("102");
        logIn(next(page, LoginActivity.class), "13900000003", "pass03");
        waitFor(() -> "收藏成功".equals(toast()));
    }

    @Test
    public void anEndedActivityGivesTheNoticeAndNoSignUpPage() {
        openActivityPage(0).signUp("北京汽车文化节", "107", "1");
        LoginActivity login = next(page, LoginActivity.class);
        logIn(login, "13800000000", "abc123");
        // Logging in shows the ended notice, and the login page starts nothing.
        assertTrue(ShadowToast.showedToast(page.getString(R.string.activity_end)));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

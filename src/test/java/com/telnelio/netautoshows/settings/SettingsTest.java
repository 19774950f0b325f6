/*
 * Checks the settings screens against the base class's fake server. The push switch changes state
 * only after its dialog is confirmed, and the new state is stored and applied to PushManager. The
 * update check compares against the server's "version" entry, and a newer one leads to a download
 * handed to the installer. The tests also cover feedback submission, the about page and logging
 * out. Editing `server.data()` before an activity starts decides what that activity is told.
 */
package com.telnelio.netautoshows.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.telnelio.netautoshows.AppTestCase;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.modules.settings.activities.AboutActivity;
import com.telnelio.netautoshows.modules.settings.activities.FeedBackActivity;
import com.telnelio.netautoshows.modules.settings.activities.SettingActivity;
import com.telnelio.netautoshows.modules.ucenter.manager.UserManager;
import com.telnelio.netautoshows.modules.ucenter.ui.UserActivity;
import com.telnelio.netautoshows.util.SettingUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the drawable resource id on the push switch, so tests compare R.drawable ids rather
     * than images.
     */
    private static int icon(SettingActivity page) {
        return shadowOf(((ImageView) page.findViewById(R.id.iv_push)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pushSwitchTurnsPushOffAndOnAfterConfirming() {
        SettingActivity page = start(SettingActivity.class);
        // Push starts on by default.
        assertEquals(R.drawable.push_on, icon(page));
        click(page, R.id.iv_push);
        // The negative button cancels: the icon and the stored setting both keep their old values.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(R.drawable.push_on, icon(page));
        assertTrue(SettingUtil.getNewsPush(context));

        click(page, R.id.iv_push);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming turns push off in three places: the icon, SettingUtil's stored flag and
        // PushManager.
        assertEquals(R.drawable.push_off, icon(page));
        assertFalse(SettingUtil.getNewsPush(context));
        assertFalse(PushManager.isWorking(context));
        // A newly started SettingActivity also shows push_off, so the state was stored and not
        // only drawn.
        assertEquals(R.drawable.push_off, icon(start(SettingActivity.class)));

        // A second confirmed click turns all three back on.
        click(page, R.id.iv_push);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(R.drawable.push_on, icon(page));
        assertTrue(SettingUtil.getNewsPush(context));
        assertTrue(PushManager.isWorking(context));
    }

    @Test
    public void updateCheckSaysNewestWithoutANewerVersion() {
        SettingActivity page = start(SettingActivity.class);
        click(page, R.id.tv_version_update);
        // With the default server version, which is not newer, the check ends in the
        // newest_version toast; it is polled because the check runs asynchronously.
        waitFor(() -> context.getString(R.string.newest_version).equals(toast()));
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        // Raising versioncode to 2 makes the server's version newer; the dialog title is
        // new_version followed by the versionname, giving "…1.1".
        server.data().getAsJsonObject("version").addProperty("versioncode", 2);
        server.data().getAsJsonObject("version").addProperty("versionname", "1.1");
        SettingActivity page = start(SettingActivity.class);
        click(page, R.id.tv_version_update);
        waitFor(() -> (context.getString(R.string.new_version) + "1.1").equals(alertTitle()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // peekNextStartedActivity leaves the intent queued so that the following
        // getNextStartedActivity can take it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data path points at the downloaded file, which must be non-empty.
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void feedbackIsRefusedEmptyAndSentAfterConfirming() {
        FeedBackActivity page = start(FeedBackActivity.class);
        // Empty input is refused with a toast before any confirm dialog appears.
        click(page, R.id.btn_feedBack_submit);
        assertEquals(context.getString(R.string.no_input), toast());

        type(page, R.id.edt_feedBack, "希望增加更多城市");
        click(page, R.id.btn_feedBack_submit);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.sure_to_submit), shadowOf(confirm).getMessage());
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> context.getString(R.string.submit_success).equals(alertMessage()));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // server.feedback() records each received text; the list holds exactly the one submitted.
        assertEquals("[希望增加更多城市]", server.feedback().toString());
        click(done.getButton(AlertDialog.BUTTON_POSITIVE));
        // Closing the success dialog finishes the feedback page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionName() {
        SettingActivity page = start(SettingActivity.class);
        click(page, R.id.tv_about);
        // AboutActivity shows "V" followed by the build's version name.
        assertEquals("V1.0", text(next(page, AboutActivity.class), R.id.tv_currentVersion));
    }

    @Test
    public void loggingOutClearsTheUserAndTheUserCentreShowsSignedOut() {
        // Signs in before the user centre starts so that it shows the account's nickname.
        signIn("13800000000", "abc123");
        UserActivity user = start(UserActivity.class);
        assertEquals("车迷小王", text(user, R.id.nickName));
        click(user, R.id.settings);
        SettingActivity page = next(user, SettingActivity.class);
        assertTrue(page.findViewById(R.id.btn_logout).isShown());
        click(page, R.id.btn_logout);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Logout completes asynchronously: first the login flag clears, then the user sign becomes
        // null.
        waitFor(() -> !new UserManager(context).isLogin());
        assertTrue(page.isFinishing());
        UserManager manager = new UserManager(context);
        waitFor(() -> manager.getUserSign() == null);
        // The user centre, still open beneath settings, has switched back to the signed-out
        // welcome and login button.
        assertEquals(context.getString(R.string.welcome), text(user, R.id.nickName));
        assertTrue(user.findViewById(R.id.login).isShown());
        // A new settings page hides the logout button once nobody is signed in.
        assertFalse(start(SettingActivity.class).findViewById(R.id.btn_logout).isShown());
    }
}

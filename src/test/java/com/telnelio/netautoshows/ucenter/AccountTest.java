/*
 * Covers the account screens against the base class's fake server: logging in from the user
 * centre, registering with an SMS code, resetting a password, renaming, the refusal messages of
 * each screen, orders while signed out, and the links on the login page. requestCode waits until
 * the code is sent and then reads it from the server. Each new UserManager on the application
 * context reads the persisted login state, which is how the tests check what a screen stored.
 */
package com.telnelio.netautoshows.ucenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telnelio.netautoshows.AppTestCase;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.modules.ucenter.manager.UserManager;
import com.telnelio.netautoshows.modules.ucenter.ui.FindPasswordActivity;
import com.telnelio.netautoshows.modules.ucenter.ui.LoginActivity;
import com.telnelio.netautoshows.modules.ucenter.ui.MyOrderActivity;
import com.telnelio.netautoshows.modules.ucenter.ui.RegisterActivity;
import com.telnelio.netautoshows.modules.ucenter.ui.TermActivity;
import com.telnelio.netautoshows.modules.ucenter.ui.UserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {
    /**
     * The phone number of the server's preset account, whose password is "abc123" until reset.
     */
    private static final String USER = "13800000000";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loggingInFromTheUserCentreShowsTheSignedInState() {
        UserActivity user = start(UserActivity.class);
        // Signed out, the user centre shows the welcome text and a login button.
        assertEquals(context.getString(R.string.welcome), text(user, R.id.nickName));
        assertTrue(user.findViewById(R.id.login).isShown());
        click(user, R.id.login);
        LoginActivity login = next(user, LoginActivity.class);
        type(login, R.id.number, USER);
        type(login, R.id.password, "abc123");
        click(login, R.id.login);
        waitFor(login::isFinishing);

        UserManager manager = new UserManager(context);
        assertTrue(manager.isLogin());
        // The stored id "u1" and the number come from the server's login answer.
        assertEquals("u1", manager.getUserId());
        assertEquals(USER, manager.getNumber());
        assertEquals("车迷小王", text(user, R.id.nickName));
        assertFalse(user.findViewById(R.id.login).isShown());
        // Polls until the server reports "1" for user u1's push entry.
        waitFor(() -> "1".equals(server.push("u1")));
    }

    /**
     * Types the phone, presses send, and waits until the button's text ends with send_again, which
     * shows the request went through; it then returns the code the server issued for that phone.
     */
    private String requestCode(android.app.Activity page, String phone) {
        type(page, R.id.number, phone);
        click(page, R.id.send);
        TextView send = page.findViewById(R.id.send);
        waitFor(() -> send.getText().toString().endsWith(context.getString(R.string.send_again)));
        return server.code(phone);
    }

    @Test
    public void registeringSignsInAndTheNewAccountLogsIn() {
        RegisterActivity register = start(RegisterActivity.class);
        String code = requestCode(register, "13900000001");
        type(register, R.id.code, code);
        type(register, R.id.password, "pass01");
        click(register, R.id.finish);
        waitFor(register::isFinishing);
        assertTrue(new UserManager(context).isLogin());
        // Registering also signs in, with the nickname the server gives the new account.
        assertEquals("车友0001", new UserManager(context).getNickName());

        // Clears only the stored login flag, so that signIn has to check the new password.
        new UserManager(context).setLoginStatus(false);
        signIn("13900000001", "pass01");
        assertTrue(new UserManager(context).isLogin());
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        FindPasswordActivity find = start(FindPasswordActivity.class);
        String code = requestCode(find, USER);
        type(find, R.id.code, code);
        type(find, R.id.password, "new456");
        click(find, R.id.finish);
        waitFor(find::isFinishing);

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.number, USER);
        type(login, R.id.password, "abc123");
        click(login, R.id.login);
        // The old password is refused, the password field is emptied and the account stays signed
        // out.
        waitFor(() -> "密码错误".equals(toast()));
        assertEquals("", text(login, R.id.password));
        assertFalse(new UserManager(context).isLogin());
        signIn(USER, "new456");
        assertTrue(new UserManager(context).isLogin());
    }

    @Test
    public void changingTheNickNameShowsTheNewName() {
        signIn(USER, "abc123");
        UserActivity user = start(UserActivity.class);
        click(user, R.id.nickName);
        // The rename dialog holds an EditText, change_nickname, for the new name.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.change_nickname)).setText("新昵称_1");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "新昵称_1".equals(text(user, R.id.nickName)));
        // The new name is stored as well as shown.
        assertEquals("新昵称_1", new UserManager(context).getNickName());
    }

    /**
     * Asserts the toast right after the click without waiting, so these refusals come from checks
     * made before any request.
     */
    private void expectLoginRefused(String number, String password, int message) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.number, number);
        type(login, R.id.password, password);
        click(login, R.id.login);
        assertEquals(context.getString(message), toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void refusalsOfEachScreen() {
        // Empty number gives note1, empty password note2, and the 5-digit "12345" note5.
        expectLoginRefused("", "abc123", R.string.note1);
        expectLoginRefused(USER, "", R.string.note2);
        expectLoginRefused("12345", "abc123", R.string.note5);
        LoginActivity unknown = start(LoginActivity.class);
        type(unknown, R.id.number, "13900000009");
        type(unknown, R.id.password, "abc123");
        click(unknown, R.id.login);
        waitFor(() -> context.getString(R.string.note3).equals(toast()));
        // An unknown number needs the server's answer: note3, and the number field is emptied.
        assertEquals("", text(unknown, R.id.number));

        RegisterActivity register = start(RegisterActivity.class);
        click(register, R.id.send);
        assertEquals(context.getString(R.string.note1), toast());
        // A 10-digit number starting with 2 is refused with note5, just as on the login screen.
        type(register, R.id.number, "2390000000");
        click(register, R.id.send);
        assertEquals(context.getString(R.string.note5), toast());
        type(register, R.id.number, USER);
        click(register, R.id.send);
        // An already registered number is refused by the server, and the number field is emptied.
        waitFor(() -> "该手机号已注册".equals(toast()));
        assertEquals("", text(register, R.id.number));
        String code = requestCode(register, "13900000002");
        // A prefixed code gives note8; an 11-character password and a 6-character one containing
        // "-" both give note11, while "pass01" passes.
        type(register, R.id.code, "x" + code);
        type(register, R.id.password, "pass01");
        click(register, R.id.finish);
        assertEquals(context.getString(R.string.note8), toast());
        type(register, R.id.code, code);
        type(register, R.id.password, "pass0123456");
        click(register, R.id.finish);
        assertEquals(context.getString(R.string.note11), toast());
        type(register, R.id.password, "pa-s01");
        click(register, R.id.finish);
        assertEquals(context.getString(R.string.note11), toast());
        assertFalse(new UserManager(context).isLogin());

        FindPasswordActivity find = start(FindPasswordActivity.class);
        type(find, R.id.number, "13900000009");
        click(find, R.id.send);
        waitFor(() -> context.getString(R.string.note3).equals(toast()));
        // For an unknown number the server issues no code at all.
        assertNull(server.code("13900000009"));

        signIn(USER, "abc123");
        UserActivity user = start(UserActivity.class);
        // An empty name gives note9; an 11-character name and one with a space and "!" give
        // note10, while "新昵称_1" passes.
        for (String name : new String[]{"", "十一个字的名字太长了吧", "bad name!"}) {
            click(user, R.id.nickName);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.change_nickname)).setText(name);
            click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
            assertEquals(context.getString(name.isEmpty() ? R.string.note9 : R.string.note10), toast());
        }
        // After all three refusals the nickname is unchanged.
        assertEquals("车迷小王", text(user, R.id.nickName));
    }

    @Test
    public void signedOutOrdersAskToLogInThenGoOnToTheOrders() {
        UserActivity user = start(UserActivity.class);
        click(user, R.id.order);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Signed out, the orders entry asks to log in first.
        assertEquals(context.getString(R.string.not_login), shadowOf(dialog).getTitle());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        LoginActivity login = next(user, LoginActivity.class);
        // Extra action "1" makes the login go on to the orders; the sign-up flow uses "4".
        assertEquals("1", login.getIntent().getStringExtra("action"));
        type(login, R.id.number, USER);
        type(login, R.id.password, "abc123");
        click(login, R.id.login);
        waitFor(login::isFinishing);
        expectStarted(login, MyOrderActivity.class);
    }

    @Test
    public void loginLinksOpenTheirScreens() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forget);
        // expectStarted takes the started intent off the queue, so the next click's intent can be
        // read with next.
        expectStarted(login, FindPasswordActivity.class);
        click(login, R.id.register);
        RegisterActivity register = next(login, RegisterActivity.class);
        click(register, R.id.term);
        TermActivity term = next(register, TermActivity.class);
        assertEquals(context.getString(R.string.term), text(term, R.id.term));
        // The term page starts nothing.
        Intent none = shadowOf(term).getNextStartedActivity();
        assertNull(none);
    }
}

/*
 * Base class for app tests. Per class, a shared server is started, and the JSON data file is read
 * once for the whole JVM. Before each test the server reloads that data and reflection clears
 * singletons, EventBus and other static state. Helpers start activities and record their
 * controllers so @After can tear them down. Others follow started intents, drive the main looper
 * in real time until a condition holds, and act on views by id as a user would.
 */
package com.telnelio.netautoshows;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.payment.PayService;
import com.telnelio.netautoshows.core.database.DBManager;
import com.telnelio.netautoshows.modules.activity.HomeFragment;
import com.telnelio.netautoshows.modules.ad.AdManager;
import com.telnelio.netautoshows.modules.city.CityActivity;
import com.telnelio.netautoshows.modules.ucenter.ui.LoginActivity;
import com.telnelio.netautoshows.modules.ucenter.ui.UserFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import standin.BackEndServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in back end, and resets the process-wide state
 * (singletons, EventBus, the server's data) that Robolectric keeps from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Shared with subclasses so they can inspect or change back-end data. It is assigned again by
     * each test class's startServer.
     */
    protected static BackEndServer server;
    /**
     * Static, so the file is read only once across all test classes, from stubs/data/data.json
     * relative to the working directory.
     */
    private static String data;
    /**
     * Every controller made by start, in order, so destroyActivities can tear each one down. The
     * list is cleared after each test.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackEndServer.start();
        if (data == null) {
            data = new String(Files.readAllBytes(Paths.get("stubs/data/data.json")), StandardCharsets.UTF_8);
        }
    }

    @Before
    public void resetState() throws Exception {
        // The data is reloaded first, so each test starts from the same server data whatever
        // earlier tests changed.
        server.load(data);
        // Clearing these static fields throws away instances left by earlier tests in the same
        // JVM. Each name must match a declared field exactly, or getDeclaredField throws
        // NoSuchFieldException.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(HomeFragment.class, "homeFragment", null);
        setStatic(UserFragment.class, "userFragment", null);
        setStatic(AdManager.class, "adManager", null);
        setStatic(DBManager.class, "instance", null);
        CityActivity.instance = null;
        PayService.setPaid(false);
        PushManager.stopWork(RuntimeEnvironment.getApplication());
        // Removes any location property set by an earlier test, so no test inherits it.
        System.clearProperty("standin.location");
    }

    /**
     * setAccessible lets private fields be written. Passing null as the target works only because
     * each of these fields is static.
     */
    protected static void setStatic(Class<?> clazz, String name, Object value) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper, its clock moving on with real time (which the network, timers and
     * worker threads use), until the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is 20 seconds of real time. fail throws an AssertionError that ends the test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            // Each round moves the looper clock on by 20 ms and then sleeps 20 ms of real time.
            // This keeps looper time roughly in step with the wall clock, so delayed posts and
            // background threads progress together.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Once the condition holds, a final idle runs any tasks already due, such as callbacks
        // posted along with the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, as waitFor does, for the given time.
     */
    protected static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition becomes true only after the deadline, so millis must stay below waitFor's
        // 20 second limit or the test fails.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static <T extends Activity> T start(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent);
        // The controller is recorded before setup, so it is in the teardown list even if setup
        // throws.
        started.add(controller);
        return controller.setup().get();
    }

    /**
     * Destroys the test's activities, so that their timers and callbacks stop before the next test.
     */
    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            try {
                // The loop carries on past such failures, so every remaining controller is still
                // torn down.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already past that state
            }
        }
        started.clear();
    }

    protected static <T extends Activity> T start(Class<T> clazz) {
        // Builds an explicit intent for the class from the application context.
        return start(clazz, new Intent(RuntimeEnvironment.getApplication(), clazz));
    }

    /**
     * The intent of the activity the given one started last, which must be the expected one.
     */
    protected static Intent expectStarted(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the next
        // start. A mismatch fails the test and names what started instead.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    /**
     * Starts the activity the given one started last, as Android would.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // The started intent is passed on unchanged, extras included, and the new activity is
        // recorded for teardown.
        return start(expected, expectStarted(from, expected));
    }

    /**
     * Logs in through LoginActivity as a user would.
     */
    protected static void signIn(String phone, String password) {
        // Starts a fresh LoginActivity, which is recorded so it gets destroyed after the test.
        logIn(start(LoginActivity.class), phone, password);
    }

    /**
     * Logs in on the given LoginActivity and waits for it to finish.
     */
    protected static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.number, phone);
        type(login, R.id.password, password);
        click(login, R.id.login);
        // Success is judged only by isFinishing. A login that stays on screen, for example showing
        // an error, fails after waitFor's 20 seconds.
        waitFor(login::isFinishing);
    }

    protected static String toast() {
        // Text of the most recent toast, or null when none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        // Casts to TextView, so the id must name a TextView or a subclass such as EditText or
        // Button.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events. Listeners registered with addTextChangedListener
     * still fire.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick runs the click listener synchronously. Idling the looper afterwards runs
        // any work the listener posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String alertTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null only when no alert dialog exists. String.valueOf turns a missing title into
        // the text "null".
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
    }

    protected static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null only when no alert dialog exists. A dialog without a message gives the text
        // "null" rather than null.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }
}

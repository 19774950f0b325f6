/*
 * Steps the main looper in 100 ms slices. Whenever the current activity has started another one
 * with an explicit component, it builds that activity and makes it the current screen, so the
 * app's redirects from the launcher onward are followed. Afterwards it reports the latest dialog
 * that is still showing (title, visible buttons, texts), then every visible text of the current
 * activity. It composes the picture from the activity's decor view with any such dialog drawn
 * centred on top.
 */
package com.telnelio.netautoshows;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telnelio.netautoshows.modules.loading.LoadingPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.BackEndServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the app through its manifest (ClientApplication, then the
 * launcher LoadingPage) with the stand-in back end up, lets it run a few seconds, then prints the
 * screen it reached and draws it to target/screen.png. Not a test: plain "mvn test" skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server starts before the activity is built, so requests the app makes while starting
        // up can reach it.
        BackEndServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start, resume and visible, as a real launch
        // would.
        Activity activity = Robolectric.buildActivity(LoadingPage.class, launcher).setup().get();
        // The run length comes from the system property start.seconds, default 5, so
        // -Dstart.seconds=10 runs for about ten seconds.
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 5) * 1000;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper clock on by 100 ms and runs tasks that fall due. The real
            // sleep below gives worker threads, such as network calls, wall-clock time to
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so each start is followed only
            // once. Implicit intents without a component are skipped, and the previous activity is
            // left as it is.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            Thread.sleep(100);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        // The latest dialog from any activity, reported only if it is still showing at the end.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            if (dialog instanceof AlertDialog) {
                System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getTitle());
                // Only the positive and negative buttons are checked, and hidden ones are left
                // out.
                for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                    Button button = ((AlertDialog) dialog).getButton(which);
                    if (button != null && button.getVisibility() == View.VISIBLE) {
                        System.out.println("Button: " + button.getText());
                    }
                }
            }
            printTexts(dialog.getWindow().getDecorView(), "Dialog text: ");
        }
        printTexts(activity.getWindow().getDecorView(), "Text: ");
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Native graphics mode makes draw()
        // produce real pixels rather than empty ones.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog by offsetting half the size difference: a 480x800 screen and a
            // 400x300 dialog give an offset of (40, 250).
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The relative path resolves against the working directory of the run.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void printTexts(View view, String prefix) {
        // Views that are invisible or gone are skipped together with all their children. TextView
        // subclasses such as Button print as well, but empty texts do not.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(prefix + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), prefix);
            }
        }
    }
}

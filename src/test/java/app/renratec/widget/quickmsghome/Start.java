/*
 * main runs Launch through JUnit so that Robolectric's runner sets up the app. It prints each
 * failure's trace to stderr and exits with 0 only if every test passed. Launch ends by printing
 * the final screen's class name and the visible, non-empty texts of its view tree in depth-first
 * order.
 */
package app.renratec.widget.quickmsghome;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The app's host, not a test: Robolectric creates the App from the manifest, the launcher intent
 * starts its screen, each screen that one starts is followed, and the last one is printed.
 */
public final class Start {
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static final class Launch {
        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = null;
            // Each pass builds the started activity with the intent that started it, so its extras
            // reach it. A screen that starts nothing ends the loop.
            while (intent != null) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(screen, intent).setup().get();
                intent = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("Screen: " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
        }

        private static void printTexts(View view) {
            // isShown needs the view and every ancestor to be visible, so hidden branches print
            // nothing. Empty texts are skipped.
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}

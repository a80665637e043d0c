/*
 * Checks the splash screen's routing. With no widget placed, it opens HowToActivity with
 * check_widgets set and the task cleared. Once a widget is placed, it opens MainActivity. In both
 * cases it finishes itself and logs a splash_jump event that names the target.
 */
package app.renratec.widget.quickmsghome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void routesToHowToWithoutWidgetAndToMainWithOne() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HowToActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("check_widgets", false));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(splash.isFinishing());
        // The expected text is the event name followed by key=value, which is the form the
        // analytics stub writes.
        assertTrue(Fixtures.events().contains("splash_jump value=how_to"));

        // A new splash is built because the first one has already finished.
        Fixtures.placeWidget();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(Fixtures.events().contains("splash_jump value=main"));
    }
}

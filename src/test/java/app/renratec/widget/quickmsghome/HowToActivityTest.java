/*
 * Drives HowToActivity through its two launch extras. With with_back, the bar shows the up arrow,
 * the play button opens a link by ACTION_VIEW, and up finishes the screen. With check_widgets, the
 * screen forwards to MainActivity once a widget has been placed, and the check is repeated on
 * resume. Both paths log analytics events, read back through Fixtures.events.
 */
package app.renratec.widget.quickmsghome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HowToActivityTest {
    @Test
    public void playOpensTheVideoAndUpArrowCloses() {
        Intent intent = new Intent(Fixtures.app(), HowToActivity.class).putExtra("with_back", true);
        HowToActivity howTo = Robolectric.buildActivity(HowToActivity.class, intent).setup().get();
        // The up arrow is shown exactly when DISPLAY_HOME_AS_UP is set in the bar's display option
        // bits.
        assertTrue((howTo.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        howTo.findViewById(R.id.play).performClick();
        // Play starts a view intent carrying the link as its data, not an activity of this app.
        Intent video = shadowOf(howTo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://youtu.be/ZTGF8eKRAKM", video.getDataString());
        assertTrue(Fixtures.events().contains("click_how_to_play_video"));

        // Up reaches the activity as the android.R.id.home menu item.
        shadowOf(howTo).clickMenuItem(android.R.id.home);
        assertTrue(howTo.isFinishing());
    }

    @Test
    public void checkWidgetsForwardsToMainOnceAWidgetIsPlaced() {
        Intent intent = new Intent(Fixtures.app(), HowToActivity.class).putExtra("check_widgets", true);
        ActivityController<HowToActivity> controller = Robolectric.buildActivity(HowToActivity.class, intent).setup();
        // No widget is placed yet, so setup starts nothing and the screen stays.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        Fixtures.placeWidget();
        // Placing the widget alone does nothing; the check runs again only on resume, so a pause
        // and resume are needed.
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // After forwarding, the how-to screen finishes itself.
        assertTrue(controller.get().isFinishing());
        assertTrue(Fixtures.events().contains("how_jump_main"));
    }
}

/*
 * Checks that the select-apps button opens the picker with the stored packages and logs
 * click_main_select_apps. The picker's result then redraws the preview with one item per returned
 * package. It also marks the change as unapplied.
 */
package app.renratec.widget.quickmsghome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import app.prefs.SelectedAppsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainChooseAppsTest {
    @Test
    public void selectAppsOpensThePickerAndItsResultRefreshesThePreview() {
        SelectedAppsStore.Companion.savePackageNames(new String[]{"com.example.chat"});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.select_apps).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectAppsActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The stored list goes to the picker in the packages extra.
        assertArrayEquals(new String[]{"com.example.chat"}, picker.intent.getStringArrayExtra("packages"));
        assertTrue(Fixtures.events().contains("click_main_select_apps"));

        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("packages", new String[]{"com.example.mail", "com.example.news"}));
        // Two returned packages give two preview items, replacing the single stored one.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.widget_container)).getChildCount());
        // The new choice is only flagged as unapplied until apply is pressed.
        assertTrue(main.hasUnappliedChanges);
    }
}

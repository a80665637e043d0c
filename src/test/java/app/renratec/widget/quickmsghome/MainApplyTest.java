/*
 * Walks the apply button through its three outcomes in order: no apps chosen, apps chosen without
 * notification access, and both present. Each failure shows a snackbar whose action leads to the
 * missing piece, either the app picker or the listener settings. Every click logs click_main_apply
 * with has_apps and has_permissions flags. Each step depends on the state the step before it left.
 */
package app.renratec.widget.quickmsghome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.prefs.SelectedAppsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainApplyTest {
    @Test
    public void applySavesTheChoiceAndTellsWhatIsMissing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.apply).performClick();
        assertEquals(main.getString(R.string.apply_fail_no_apps), Fixtures.snackbar(main));
        // The order of the pairs in the log line is not fixed, so both orders are accepted.
        assertTrue(Fixtures.events().contains("click_main_apply has_permissions=false has_apps=false")
                || Fixtures.events().contains("click_main_apply has_apps=false has_permissions=false"));
        Fixtures.clickSnackbarAction(main);
        // The picker is started for a result, which the test then delivers by hand.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectAppsActivity.class.getName(), picker.intent.getComponent().getClassName());

        // The chosen packages come back in the packages extra.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("packages", new String[]{"com.example.chat"}));
        main.findViewById(R.id.apply).performClick();
        // The choice is saved on apply even though the snackbar still reports missing access.
        assertArrayEquals(new String[]{"com.example.chat"}, SelectedAppsStore.Companion.getPackageNames());
        assertEquals(main.getString(R.string.apply_fail_no_permission), Fixtures.snackbar(main));
        Fixtures.clickSnackbarAction(main);
        // The action opens the system listener settings, matched by its action string.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());

        // Writing the secure setting is enough for the third apply to see access.
        Fixtures.grantAccess();
        main.findViewById(R.id.apply).performClick();
        assertEquals(main.getString(R.string.apply_success), Fixtures.snackbar(main));
        assertTrue(Fixtures.events().contains("has_permissions=true"));
    }
}

/*
 * Exercises MainActivity's navigation drawer in one sequence. Opening the drawer rereads
 * notification access into the permission switch, and opening and closing it log events. Each menu
 * item starts its screen. The permissions item acts differently with and without access, so access
 * is granted, then revoked, then granted again, and the order of those steps matters. The rate
 * item falls back to a web page when no store app handles its link.
 */
package app.renratec.widget.quickmsghome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;

import androidx.core.view.GravityCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {
    @Test
    public void drawerRefreshesTheSwitchAndItsItemsOpenTheirScreens() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Menu menu = main.getNavigation().getMenu();

        // Access is granted only after setup, so a checked switch shows that opening the drawer
        // rereads it.
        Fixtures.grantAccess();
        // Opening without animation and then idling the main looper lets the drawer callbacks run
        // at once.
        main.getDrawer().openDrawer(GravityCompat.START, false);
        Fixtures.idle();
        assertTrue(main.getPermissionSwitch().isChecked());
        assertTrue(Fixtures.events().contains("open_main_drawer"));
        main.getDrawer().closeDrawer(GravityCompat.START, false);
        Fixtures.idle();
        assertTrue(Fixtures.events().contains("close_main_drawer"));

        // With access on, the settings open from the snackbar action.
        menu.performIdentifierAction(R.id.nav_permissions, 0);
        assertEquals(main.getString(R.string.permissions_granted_to_see), Fixtures.snackbar(main));
        Fixtures.clickSnackbarAction(main);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(Fixtures.events().contains("click_main_drawer_permissions has_permissions=true"));

        menu.performIdentifierAction(R.id.nav_how_to, 0);
        Intent howTo = shadowOf(main).getNextStartedActivity();
        assertEquals(HowToActivity.class.getName(), howTo.getComponent().getClassName());
        // The how-to screen is asked to show its back arrow through with_back.
        assertTrue(howTo.getBooleanExtra("with_back", false));

        // No store app: the web page opens instead.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + main.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only a browser resolves the web link; per the comment above, no store app is present.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, starting an unresolvable intent throws
        // ActivityNotFoundException, which drives the fallback; it is switched off again straight
        // after.
        shadowOf(Fixtures.app()).checkActivities(true);
        menu.performIdentifierAction(R.id.nav_rate, 0);
        // Only the data URI is compared, since the started intent need not be the one registered.
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
        shadowOf(Fixtures.app()).checkActivities(false);

        // Without access, the settings open at once, and granted access is told on return.
        Fixtures.revokeAccess();
        menu.performIdentifierAction(R.id.nav_permissions, 0);
        // Tapping the item rereads access, so the switch now shows it off.
        assertFalse(main.getPermissionSwitch().isChecked());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        Fixtures.grantAccess();
        // Returning from settings with access granted shows the granted snackbar on resume.
        controller.pause().resume();
        assertEquals(main.getString(R.string.permissions_granted), Fixtures.snackbar(main));
    }
}

/*
 * Drives the home-screen widget through three states, with reloadItems redrawing it after each
 * change. With no apps saved, the button reads choose-apps and opens MainActivity. With apps saved
 * but no notification access, it opens the notification listener settings. With access, it draws
 * one row per saved app and routes message updates and clicks.
 */
package app.renratec.widget.quickmsghome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.AppWidgetManager2;
import app.prefs.SelectedAppsStore;
import app.widget.model.ItemUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetManagerShadow.class)
public class WidgetDrawTest {
    @Test
    public void drawsInitialNoPermissionAndItemViews() {
        int id = Fixtures.placeWidget();
        AppWidgetManager2.Companion.reloadItems();
        View button = Fixtures.widget(id).findViewById(R.id.btn_edit);
        assertEquals(Fixtures.app().getString(R.string.widget_choose_apps), ((TextView) button).getText().toString());
        button.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(Fixtures.app()).getNextStartedActivity().getComponent().getClassName());

        Fixtures.install("com.example.chat", "Chat");
        Fixtures.install("com.example.mail", "Mail");
        // com.example.gone is saved but never installed, and the test expects its slot to have no
        // message view.
        SelectedAppsStore.Companion.savePackageNames(new String[]{"com.example.chat", "com.example.mail", "com.example.gone"});
        AppWidgetManager2.Companion.reloadItems();
        Fixtures.widget(id).findViewById(R.id.btn_edit).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(Fixtures.app()).getNextStartedActivity().getAction());

        Fixtures.grantAccess();
        AppWidgetManager2.Companion.reloadItems();
        // Icons are not ready right after the reload, so the test waits for the first row's icon.
        Fixtures.idleUntil(() -> ((ImageView) item(id, 0).findViewById(R.id.icon)).getDrawable() != null);
        // Rows 0 and 1 use different layouts: the first begins with an ImageView and the second
        // with a TextView.
        assertTrue(item(id, 0).getChildAt(0) instanceof ImageView);
        assertTrue(item(id, 1).getChildAt(0) instanceof TextView);
        // Before any message arrives, each row shows its app's label.
        assertEquals("Chat", message(id, 0));
        assertEquals("Mail", message(id, 1));
        assertNull(item(id, 2).findViewById(R.id.message));

        PendingIntent open = PendingIntent.getActivity(Fixtures.app(), 0, new Intent("com.example.chat.OPEN"), 0);
        // An update for a package replaces that row's text, and a click on the row then fires the
        // given PendingIntent.
        AppWidgetManager2.Companion.updateMessages(new ItemUpdate("com.example.chat", "[Team] hi", open));
        assertEquals("[Team] hi", message(id, 0));
        item(id, 0).performClick();
        assertEquals("com.example.chat.OPEN", shadowOf(Fixtures.app()).getNextStartedActivity().getAction());
        // A row without an update opens an activity of that app; here the test expects
        // com.example.mail.Main.
        item(id, 1).performClick();
        assertEquals("com.example.mail.Main", shadowOf(Fixtures.app()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the row at index, which is a child of the widget's container view.
     */
    private static ViewGroup item(int id, int index) {
        return (ViewGroup) ((ViewGroup) Fixtures.widget(id).findViewById(R.id.appwidget_container)).getChildAt(index);
    }

    private static String message(int id, int index) {
        return ((TextView) item(id, index).findViewById(R.id.message)).getText().toString();
    }
}

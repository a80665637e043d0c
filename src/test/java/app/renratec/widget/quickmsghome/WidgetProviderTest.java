/*
 * Sends the widget provider its broadcasts inside the process. An update for widget 7 starts the
 * notification listener service, and so does the custom click action, which also logs
 * click_widget. Deleting widget 7 stops that service.
 */
package app.renratec.widget.quickmsghome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {
    @Test
    public void updateAndClickRefreshTheWidgetsAndDeletionClearsThem() {
        String listener = NotificationListenerService.class.getName();
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{7}));
        assertEquals(listener, shadowOf(Fixtures.app()).getNextStartedService().getComponent().getClassName());

        broadcast(new Intent("app.renratec.widget.quickmsghome.action.APPWIDGET_CLICK"));
        assertEquals(listener, shadowOf(Fixtures.app()).getNextStartedService().getComponent().getClassName());
        assertTrue(Fixtures.events().contains("click_widget"));

        // The system sends the deletion to the provider by name.
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
                .setClass(Fixtures.app(), AppWidgetProvider.class));
        assertEquals(listener, shadowOf(Fixtures.app()).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Limits the broadcast to this package so that only the app's receivers get it, then idles so
     * they run before the next assertion.
     */
    private static void broadcast(Intent intent) {
        Fixtures.app().sendBroadcast(intent.setPackage(Fixtures.app().getPackageName()));
        Fixtures.idle();
    }
}

/*
 * Follows the notification listener through connect, post, remove and start-command, with two
 * chosen apps and a placed widget. After each step it reads every item's message from the widget's
 * drawn view. An item without a notification shows its app label; one with a notification shows
 * the title in brackets, then the text. The id field keeps the widget id for message.
 */
package app.renratec.widget.quickmsghome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.TextView;

import app.prefs.AppWidgetManager2;
import app.prefs.SelectedAppsStore;
import app.widget.model.ItemUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetManagerShadow.class)
public class NotificationListenerTest {
    private int id;

    @Test
    public void notificationsOfChosenAppsBecomeTheirMessages() {
        Fixtures.install("com.example.chat", "Chat");
        Fixtures.install("com.example.mail", "Mail");
        SelectedAppsStore.Companion.savePackageNames(new String[]{"com.example.chat", "com.example.mail"});
        Fixtures.grantAccess();
        id = Fixtures.placeWidget();
        NotificationListenerService service = Robolectric.buildService(NotificationListenerService.class).create().get();

        // A styled title is a Spanned, not a String.
        Notification styled = new Notification.Builder(Fixtures.app(), "c")
                .setContentTitle(new SpannableString("Team")).setContentText("hello").build();
        // The mail notification is already active before the listener connects, so connecting must
        // pick up existing notifications.
        shadowOf(service).addActiveNotification("com.example.mail", 1, styled);
        service.onListenerConnected();
        // Items follow the stored order: chat first, mail second.
        assertEquals("Chat", message(0));
        // A Spanned title still yields the bracketed form.
        assertEquals("[Team] hello", message(1));

        Notification call = new Notification.Builder(Fixtures.app(), "c").setContentText("call me").build();
        shadowOf(service).addActiveNotification("com.example.chat", 2, call);
        // find returns the first active notification of the given package, which is passed to the
        // callbacks.
        StatusBarNotification posted = find(service.getActiveNotifications(), "com.example.chat");
        service.onNotificationPosted(posted);
        assertEquals("call me", message(0));
        // Once removed, the item falls back to the app label.
        service.onNotificationRemoved(posted);
        assertEquals("Chat", message(0));

        // Overwrites the mail message with stale text, so the next step has to restore it from the
        // active notifications.
        AppWidgetManager2.Companion.updateMessages(new ItemUpdate("com.example.mail", "stale", null));
        // A start command rebuilds the messages from what is still active.
        service.onStartCommand(null, 0, 1);
        assertEquals("[Team] hello", message(1));
    }

    private static StatusBarNotification find(StatusBarNotification[] notifications, String packageName) {
        for (StatusBarNotification notification : notifications) {
            if (notification.getPackageName().equals(packageName)) {
                return notification;
            }
        }
        // Fails, naming the package, when none of the active notifications belongs to it.
        throw new AssertionError(packageName);
    }

    private String message(int index) {
        // The view is read afresh on each call, so it reflects the latest update.
        ViewGroup items = Fixtures.widget(id).findViewById(R.id.appwidget_container);
        return ((TextView) items.getChildAt(index).findViewById(R.id.message)).getText().toString();
    }
}

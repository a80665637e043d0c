/*
 * Tests three rules directly, without screens. The first is how the stored package list is read
 * back and cleared. The second is which URIs the icon request handler accepts and loads. The third
 * is how a notification becomes a widget message. Each test builds only the state it needs,
 * writing preferences by hand or making requests and notifications locally.
 */
package app.renratec.widget.quickmsghome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.service.notification.StatusBarNotification;

import app.icon.request.IconRequestHandler;
import app.prefs.SelectedAppsStore;
import app.widget.model.ItemUpdate;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules under the jobs: the stored list, the icon requests and the message text. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void storedListIsTrimmedAndAnEmptyOneReadsAsNone() {
        // Writes the raw comma list straight into the preferences file the store reads, bypassing
        // savePackageNames.
        Fixtures.app().getSharedPreferences(Fixtures.app().getPackageName() + ".app_widget", Context.MODE_PRIVATE)
                .edit().putString("select_app_package_names", " a, ,b").commit();
        // Entries are trimmed and blanks dropped: " a, ,b" reads as a and b.
        assertArrayEquals(new String[]{"a", "b"}, SelectedAppsStore.Companion.getPackageNames());
        SelectedAppsStore.Companion.savePackageNames(new String[0]);
        // Saving an empty array reads back as null, not as an empty array.
        assertNull(SelectedAppsStore.Companion.getPackageNames());
    }

    @Test
    public void iconRequestsNeedTheSchemeAuthorityAndPathTheRepositoryWrites() throws Exception {
        IconRequestHandler handler = new IconRequestHandler();
        // This URI has scheme app-icon, host icon-provider.example and path round/package-name/
        // followed by this app's own package, so an icon exists to load.
        String good = "app-icon://icon-provider.example/round/package-name/" + Fixtures.app().getPackageName();
        assertTrue(handler.canHandleRequest(request(good)));
        // A different scheme or host is refused by canHandleRequest.
        assertFalse(handler.canHandleRequest(request("http://icon-provider.example/round/package-name/a")));
        assertFalse(handler.canHandleRequest(request("app-icon://other.example/round/package-name/a")));
        // With scheme and host right but another path shape, load returns null instead of a
        // result.
        assertNull(handler.load(request("app-icon://icon-provider.example/square/package-name/a"), 0));
        assertNull(handler.load(request("app-icon://icon-provider.example/round/name/a"), 0));
        // A well-formed request loads and reports DISK as its source.
        assertEquals(Picasso.LoadedFrom.DISK, handler.load(request(good), 0).getLoadedFrom());
    }

    @Test
    public void messageIsTitleInBracketsThenTextAndKeepsTheContentIntent() {
        NotificationListenerService service = Robolectric.buildService(NotificationListenerService.class).create().get();
        PendingIntent open = PendingIntent.getActivity(Fixtures.app(), 0, new Intent("open"), 0);
        // A title alone gives "[Team] ", with the trailing space where the text would follow.
        ItemUpdate titleOnly = service.buildMessage(notification(new Notification.Builder(Fixtures.app(), "c")
                .setContentTitle("Team").setContentIntent(open).build()));
        assertEquals("[Team] ", titleOnly.getLabel());
        // The notification's content intent is carried over unchanged.
        assertEquals(open, titleOnly.getContentIntent());
        // Text of a single space and no title gives a null label, but the update still names its
        // package.
        ItemUpdate empty = service.buildMessage(notification(new Notification.Builder(Fixtures.app(), "c").setContentText(" ").build()));
        assertNull(empty.getLabel());
        assertNotNull(empty.getPackageName());
    }

    private static Request request(String uri) {
        return new Request.Builder(Uri.parse(uri)).build();
    }

    private static StatusBarNotification notification(Notification notification) {
        // Wraps the notification as one posted by the chat package, with id 1, for this process's
        // user.
        return new StatusBarNotification("com.example.chat", "com.example.chat", 1, null, 0, 0, notification,
                android.os.Process.myUserHandle(), null, 0L);
    }
}

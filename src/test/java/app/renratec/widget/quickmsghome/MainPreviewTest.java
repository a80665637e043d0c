/*
 * Checks MainActivity's preview. Stored packages become demo items that alternate between the left
 * and right layouts and between the long and short messages. The installed app's icon is loaded in
 * the background.
 */
package app.renratec.widget.quickmsghome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.SelectedAppsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainPreviewTest {
    @Test
    public void showsStoredAppsAsAlternatingDemoItemsWithTheirIcons() {
        Fixtures.install("com.example.chat", "Chat");
        SelectedAppsStore.Companion.savePackageNames(new String[]{"com.example.chat", "com.example.mail", "com.example.news"});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup container = main.findViewById(R.id.widget_container);
        // Three items, though only the chat app is installed: packages that are not installed
        // still get an item.
        assertEquals(3, container.getChildCount());
        String[] messages = {main.getString(R.string.demo_widget_message_long), main.getString(R.string.demo_widget_message_short)};
        // Even positions use the left layout with the long message, odd ones the right with the
        // short: 0 left/long, 1 right/short, 2 left/long.
        for (int i = 0; i < 3; i++) {
            ViewGroup item = (ViewGroup) container.getChildAt(i);
            // The left layout starts with the icon, the right one with the message.
            assertEquals(i % 2 == 0, item.getChildAt(0) instanceof ImageView);
            assertEquals(messages[i % 2], ((TextView) item.findViewById(R.id.message)).getText().toString());
        }
        ImageView icon = container.getChildAt(0).findViewById(R.id.icon);
        // The icon arrives from a background load, so this polls with real time until the drawable
        // is set.
        Fixtures.idleUntil(() -> icon.getDrawable() != null);
    }
}

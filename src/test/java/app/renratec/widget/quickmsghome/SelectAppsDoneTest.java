/*
 * Checks the app picker. Once the list has loaded, tapping rows chooses apps in tap order. Done
 * returns them in the packages extra with RESULT_OK and finishes the screen. The up arrow finishes
 * a second picker. Row taps and done log analytics events.
 */
package app.renratec.widget.quickmsghome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectAppsDoneTest {
    @Test
    public void doneReturnsThePicksInOrderAndUpCloses() {
        Fixtures.install("com.example.chat", "Chat");
        Fixtures.install("com.example.mail", "Mail");
        SelectAppsActivity picker = Robolectric.buildActivity(SelectAppsActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.apps_list);
        // The list turns visible only after the apps load in the background, so this polls with
        // real time, then idles once more so the rows are bound.
        Fixtures.idleUntil(() -> list.getVisibility() == View.VISIBLE);
        Fixtures.idle();

        // Mail is tapped before chat, and the result keeps tap order.
        Fixtures.holder(list, "com.example.mail").itemView.performClick();
        Fixtures.holder(list, "com.example.chat").itemView.performClick();
        assertTrue(Fixtures.events().contains("click_select_apps_select_app package_name=com.example.mail"));
        picker.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertArrayEquals(new String[]{"com.example.mail", "com.example.chat"},
                shadowOf(picker).getResultIntent().getStringArrayExtra("packages"));
        assertTrue(picker.isFinishing());
        assertTrue(Fixtures.events().contains("click_select_apps_done"));

        // A fresh picker with nothing chosen shows that up alone closes it.
        SelectAppsActivity other = Robolectric.buildActivity(SelectAppsActivity.class).setup().get();
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }
}

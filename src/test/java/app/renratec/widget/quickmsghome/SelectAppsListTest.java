/*
 * Checks the app picker screen under Robolectric. With two apps installed, it first shows the
 * loading snackbar. It then shows a list of two rows with the empty view gone, and each row is
 * bound with its label and icon. A second picker closes itself when the snackbar's action is
 * clicked.
 */
package app.renratec.widget.quickmsghome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectAppsListTest {
    @Test
    public void listsOtherLaunchableAppsWithIconAndLabelAfterTheLoadingSnackbar() {
        Fixtures.install("com.example.chat", "Chat");
        Fixtures.install("com.example.mail", "Mail");
        SelectAppsActivity picker = Robolectric.buildActivity(SelectAppsActivity.class).setup().get();
        assertEquals(picker.getString(R.string.snackbar_loading_apps), Fixtures.snackbar(picker));

        RecyclerView list = picker.findViewById(R.id.apps_list);
        // Loading does not finish inside setup, so the test waits for the list to become visible
        // before it checks the empty view and the row count.
        Fixtures.idleUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, picker.findViewById(R.id.empty_view).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Idles once more before reading a row, so that its binding has run.
        Fixtures.idle();
        SelectAppsActivity.AppViewHolder chat = Fixtures.holder(list, "com.example.chat");
        assertEquals("Chat", chat.getLabelView().getText().toString());
        assertNotNull(chat.getIconView().getDrawable());

        SelectAppsActivity cancelled = Robolectric.buildActivity(SelectAppsActivity.class).setup().get();
        Fixtures.snackbar(cancelled);
        Fixtures.clickSnackbarAction(cancelled);
        assertTrue(cancelled.isFinishing());
    }
}

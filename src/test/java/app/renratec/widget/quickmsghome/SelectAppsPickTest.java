/*
 * Tests the picker's selection rules on a screen tall enough to show every row. Picks are numbered
 * 1 to 5 in click order, and a sixth pick is refused with a snackbar. Unpicking renumbers the
 * later picks. A recycled row shows the state of the app it is bound to now. The helpers click a
 * row by app number and compare its select icon with the expected drawable.
 */
package app.renratec.widget.quickmsghome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SelectAppsPickTest {
    /**
     * Each test sets this before click and assertPick use it.
     */
    private RecyclerView list;

    @Test
    public void picksUpToFiveInOrderAndRenumbersOnUnpick() {
        for (int i = 1; i <= 6; i++) {
            Fixtures.install("com.example.app" + i, "App " + i);
        }
        // The packages extra preselects app1, so it starts as pick 1 and the done button already
        // counts one.
        Intent intent = new Intent(Fixtures.app(), SelectAppsActivity.class).putExtra("packages", new String[]{"com.example.app1"});
        SelectAppsActivity picker = Robolectric.buildActivity(SelectAppsActivity.class, intent).setup().get();
        list = picker.findViewById(R.id.apps_list);
        Fixtures.idleUntil(() -> list.getVisibility() == View.VISIBLE);
        Fixtures.idle();
        Button done = picker.findViewById(R.id.done);
        assertPick(1, 1);
        assertEquals(picker.getString(R.string.btn_done_select_apps, 1), done.getText().toString());

        for (int i = 2; i <= 5; i++) {
            click(i);
            assertPick(i, i);
        }
        assertEquals(picker.getString(R.string.btn_done_select_apps, 5), done.getText().toString());
        click(6);
        assertPick(6, 0);
        assertEquals(picker.getString(R.string.reach_select_apps_limit), Fixtures.snackbar(picker));

        // Unpicking pick 2 moves each later pick down by one: app3 goes from 3 to 2 and app5 from
        // 5 to 4.
        click(2);
        assertPick(2, 0);
        assertPick(3, 2);
        assertPick(5, 4);
        // Unpicking the other four leaves nothing picked, which makes the done button INVISIBLE
        // rather than GONE.
        for (int i : new int[]{1, 3, 4, 5}) {
            click(i);
        }
        assertEquals(View.INVISIBLE, done.getVisibility());
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp")
    public void unpickLeavesARecycledRowOfAnotherAppUnnumbered() {
        // Twenty apps on a 600dp-high screen make the list scroll, so its rows are recycled.
        for (int i = 1; i <= 20; i++) {
            Fixtures.install("com.example.app" + i, "App " + i);
        }
        SelectAppsActivity picker = Robolectric.buildActivity(SelectAppsActivity.class).setup().get();
        list = picker.findViewById(R.id.apps_list);
        Fixtures.idleUntil(() -> list.getVisibility() == View.VISIBLE);
        Fixtures.idle();
        // Picking position 6 first and position 0 second numbers them 1 and 2.
        SelectAppsActivity.AppViewHolder earlier = (SelectAppsActivity.AppViewHolder) list.findViewHolderForAdapterPosition(6);
        SelectAppsActivity.AppViewHolder later = (SelectAppsActivity.AppViewHolder) list.findViewHolderForAdapterPosition(0);
        String laterApp = later.getBoundApp().getPackageName();
        earlier.itemView.performClick();
        later.itemView.performClick();

        for (int i = 0; i < 4; i++) {
            list.scrollBy(0, earlier.itemView.getHeight());
        }
        assertNotEquals(laterApp, later.getBoundApp().getPackageName());
        // Unpicking pick 1 renumbers the app from position 0 to 1. Its old holder now shows
        // another app and must stay unselected.
        earlier.itemView.performClick();
        assertEquals(list.getContext().getDrawable(R.drawable.ic_unselected).getConstantState(),
                later.getSelectIcon().getDrawable().getConstantState());
        // Scrolling back binds that app to a row again, and that row must show the new number 1.
        list.scrollBy(0, -4 * earlier.itemView.getHeight());
        assertEquals(list.getContext().getDrawable(R.drawable.ic_selected_1).getConstantState(),
                Fixtures.holder(list, laterApp).getSelectIcon().getDrawable().getConstantState());
    }

    private void click(int app) {
        Fixtures.holder(list, "com.example.app" + app).itemView.performClick();
    }

    /**
     * Index 0 is the unselected icon and 1 to 5 are the numbered ones. Drawables are compared by
     * constant state because each getDrawable call returns its own Drawable object.
     */
    private void assertPick(int app, int number) {
        int[] icons = {R.drawable.ic_unselected, R.drawable.ic_selected_1, R.drawable.ic_selected_2,
                R.drawable.ic_selected_3, R.drawable.ic_selected_4, R.drawable.ic_selected_5};
        assertEquals(list.getContext().getDrawable(icons[number]).getConstantState(),
                Fixtures.holder(list, "com.example.app" + app).getSelectIcon().getDrawable().getConstantState());
    }
}

/*
 * Checks the back press when a chosen app list has not been applied: it keeps MainActivity open
 * and warns with a snackbar. The snackbar's action then closes the screen anyway.
 */
package app.renratec.widget.quickmsghome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainBackTest {
    @Test
    public void backWithAnUnappliedChoiceWarnsOnceAndCloseAnywayCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Delivers a picker-style result straight to onActivityResult, so a choice is pending
        // without opening the picker.
        main.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("packages", new String[]{"com.example.chat"}));

        main.onBackPressed();
        // The first back press warns instead of finishing.
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.need_to_apply), Fixtures.snackbar(main));
        Fixtures.clickSnackbarAction(main);
        assertTrue(main.isFinishing());
    }
}

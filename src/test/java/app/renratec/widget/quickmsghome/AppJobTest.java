/*
 * Checks that the app schedules a persisted periodic job for AppJobService, and that running it
 * draws a placed widget for a chosen app with notification access. It also checks that the job
 * starts the notification listener service. The widget manager runs under WidgetManagerShadow.
 */
package app.renratec.widget.quickmsghome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.view.ViewGroup;
import android.widget.TextView;

import app.prefs.SelectedAppsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetManagerShadow.class)
public class AppJobTest {
    @Test
    public void appSchedulesTheJobAndItsStopRefreshesThePlacedWidget() {
        // Job id 1 is read back at once, so the app must have scheduled it during startup, before
        // the test body runs.
        JobInfo job = Fixtures.app().getSystemService(JobScheduler.class).getPendingJob(1);
        assertEquals(AppJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
        // 15 × 60 × 1000 = 900000 ms, fifteen minutes.
        assertEquals(15 * 60 * 1000L, job.getIntervalMillis());
        assertTrue(job.isPersisted());

        Fixtures.install("com.example.chat", "Chat");
        SelectedAppsStore.Companion.savePackageNames(new String[]{"com.example.chat"});
        Fixtures.grantAccess();
        int id = Fixtures.placeWidget();
        // A freshly bound widget has no view yet, so a view appearing later proves the job drew
        // it.
        assertNull(Fixtures.widget(id));
        AppJobService service = Robolectric.buildService(AppJobService.class).create().get();
        // The job is started and stopped directly, with null parameters.
        assertTrue(service.onStartJob(null));
        assertFalse(service.onStopJob(null));
        ViewGroup items = Fixtures.widget(id).findViewById(R.id.appwidget_container);
        // No notification has been posted for the chat app, so its item shows the app's label.
        assertEquals("Chat", ((TextView) items.getChildAt(0).findViewById(R.id.message)).getText().toString());
        // The job also starts the notification listener service.
        assertEquals(NotificationListenerService.class.getName(), shadowOf(Fixtures.app()).getNextStartedService().getComponent().getClassName());
    }
}

package app.renratec.widget.quickmsghome;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers the tests share: installed apps, notification access, widgets, snackbars and the analytics log. */
final class Fixtures {
    private Fixtures() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs a launchable app whose activity shows the given label. */
    static void install(String packageName, String label) {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo info = shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Grants notification access through the setting that NotificationManagerCompat reads. */
    static void grantAccess() {
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app(), NotificationListenerService.class).flattenToString());
    }

    static void revokeAccess() {
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners", "");
    }

    /** Places a widget of this app on the home screen and returns its id. */
    static int placeWidget() {
        shadowOf(AppWidgetManager.getInstance(app())).bindAppWidgetId(7, new ComponentName(app(), AppWidgetProvider.class));
        return 7;
    }

    /** The view that the home screen shows for the widget. */
    static View widget(int id) {
        return shadowOf(AppWidgetManager.getInstance(app())).getViewFor(id);
    }

    /** Runs the main looper, with real time for background threads, until done holds. */
    static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the snackbar shown on the activity, or null. */
    static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    static void clickSnackbarAction(Activity activity) {
        View action = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        action.performClick();
        idle();
    }

    /** The picker row bound to the package. */
    static SelectAppsActivity.AppViewHolder holder(RecyclerView list, String packageName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            SelectAppsActivity.AppViewHolder holder = (SelectAppsActivity.AppViewHolder) list.getChildViewHolder(list.getChildAt(i));
            if (packageName.equals(holder.getBoundApp().getPackageName())) {
                return holder;
            }
        }
        throw new AssertionError("no row for " + packageName);
    }

    /** Every analytics event logged so far, one a line: the name, then key=value pairs. */
    static String events() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.type == Log.INFO) {
                text.append(item.msg).append('\n');
            }
        }
        return text.toString();
    }
}

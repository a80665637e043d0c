/*
 * Keeps a job running and, when the system stops it, refreshes the home-screen widgets if this app
 * holds notification-listener access and at least one widget exists.
 */
package app.renratec.widget.quickmsghome;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import app.prefs.AppWidgetManager2;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class AppJobService extends JobService {

	@Override
	public boolean onStartJob(JobParameters params) {
		// Returning true reports the job as still running; the widget refresh happens only in
		// onStopJob.
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		Set<String> set = NotificationManagerCompat.getEnabledListenerPackages(this);
		Intrinsics.checkNotNullExpressionValue(set, "it");
		boolean enabled = !set.isEmpty() && set.contains(getPackageName());

		if (enabled && AppWidgetManager2.Companion.hasWidgets()) {
			AppWidgetManager2.Companion.reloadItems();
			NotificationListenerService.Companion.updateWidgets(this);
		}

		return false;
	}
}

/*
 * Receives the widget broadcasts: updates and clicks on the custom click action redraw the widgets
 * through NotificationListenerService, deletions clear them, and clicks are also logged.
 */
package app.renratec.widget.quickmsghome;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import app.analytics.Analytics;
import app.analytics.Logs;

import kotlin.jvm.internal.Intrinsics;

public final class AppWidgetProvider extends android.appwidget.AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		NotificationListenerService
				.Companion.updateWidgets(context);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);

		NotificationListenerService
				.Companion.clearWidgets(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The base class dispatches the standard widget broadcasts to onUpdate and onDeleted, so
		// the check below only adds the custom click action.
		super.onReceive(context, intent);

		Logs.getLogger().log("onReceive intent.action: " + (intent != null ? intent.getAction() : null));

		if (Intrinsics.areEqual("app.renratec.widget.quickmsghome.action.APPWIDGET_CLICK", intent != null ? intent.getAction() : null)) {
			if (context != null) {
				// A null context skips only the analytics event; the widget update below still
				// runs.
				Analytics.logEvent$default(Analytics.Companion.get(context), "click_widget", null, null, 6);
			}

			NotificationListenerService
					.Companion.updateWidgets(context);
		}
	}
}

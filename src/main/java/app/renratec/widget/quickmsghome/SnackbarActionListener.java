/*
 * Handles the two MainActivity snackbar actions, chosen by index: 0 opens app selection and 1
 * opens notification-listener settings, each then logging its own click event on the activity's
 * Analytics.
 */
package app.renratec.widget.quickmsghome;

import android.view.View;

import app.analytics.Analytics;

public final class SnackbarActionListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        Analytics analytics;
        String id;
        switch (index) {
            case 0:
                MainActivity.openSelectAppsOf((MainActivity) owner);
                analytics = ((MainActivity) owner).analytics;
                id = "click_main_snackbar_select_apps";
                break;
            case 1:
                MainActivity.openPermissionSettings((MainActivity) owner);
                analytics = ((MainActivity) owner).analytics;
                id = "click_main_snackbar_open_permissions";
                break;
            default:
                // Any other index throws before an event is logged; owner must be a MainActivity
                // or the cast fails.
                throw null;
        }

        Analytics.logEvent$default(analytics, id, null, null, 6);
    }

    public final int index;
    public final Object owner;

    public SnackbarActionListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }
}

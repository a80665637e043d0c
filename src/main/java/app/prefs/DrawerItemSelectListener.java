/*
 * Reacts to taps on three drawer menu items of MainActivity: permissions, rate and how-to. Each
 * case performs its action through the activity or UiUtils, logs one analytics event through
 * activity.analytics and reports the tap as handled. Any other item id falls to the default case,
 * logs nothing and returns false. The permissions case also builds a Function1 that adds the live
 * switch state to its event.
 */
package app.prefs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.drawerlayout.widget.DrawerLayout;

import app.analytics.Analytics;
import app.renratec.widget.quickmsghome.HowToActivity;
import app.renratec.widget.quickmsghome.MainActivity;
import app.renratec.widget.quickmsghome.R;
import app.util.UiUtils;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DrawerItemSelectListener implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Shared with the snackbar click listener and the params lambda, which read it through
     * DrawerItemSelectListener.this when they run, not when they are created.
     */
    public final MainActivity activity;

    public final boolean onNavigationItemSelected(MenuItem it) {
        boolean handled;
        // Every case assigns handled and then breaks out of this labeled block, so the return
        // below sees exactly one value on each path.
        selection: {
            int itemId = it.getItemId();
            Analytics analytics;
            String eventName;
            switch (itemId) {
                case R.id.nav_permissions:
                    // Refreshing first makes isChecked reflect the current grant rather than
                    // whatever the switch showed before the drawer was used.
                    MainActivity.refreshPermissionSwitchOf(this.activity);
                    CompoundButton permissionSwitch = MainActivity.permissionSwitchOf(this.activity);
                    // When permission is already granted, a snackbar is shown whose action still
                    // leads to the settings screen; when it is not granted, settings open at once.
                    if (permissionSwitch.isChecked()) {
                        DrawerLayout drawer = this.activity.getDrawer();
                        Snackbar snackbar = Snackbar.make(drawer, R.string.permissions_granted_to_see, Snackbar.LENGTH_SHORT);
                        snackbar.setAction(R.string.action_close, new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                MainActivity.openPermissionSettings(DrawerItemSelectListener.this.activity);
                                // The trailing int marks which optional arguments take their
                                // defaults: 6 covers both arguments after the event name, so the
                                // two nulls are not used.
                                Analytics.logEvent$default(DrawerItemSelectListener.this.activity.analytics, "click_main_snackbar_close_permissions", null, null, 6);
                            }
                        });
                        UiUtils.setActionAllCaps(snackbar, false);
                        snackbar.show();
                    } else {
                        MainActivity.openPermissionSettings(this.activity);
                    }

                    analytics = this.activity.analytics;
                    eventName = "click_main_drawer_permissions";

                    // Adds the current permission state to the logged event.
                    final class PermissionParams extends Lambda implements Function1 {
                        /**
                         * Reads the switch again when the event is built and stores "true" or
                         * "false" under has_permissions; returning Unit satisfies Function1.
                         */
                        @Override
                        public Object invoke(Object receiver) {
                            Bundle bundle = (Bundle) receiver;
                            CompoundButton button = MainActivity.permissionSwitchOf(DrawerItemSelectListener.this.activity);
                            bundle.putString("has_permissions", String.valueOf(button.isChecked()));
                            return Unit.INSTANCE;
                        }

                        /**
                         * Arity 1 matches the single Bundle argument.
                         */
                        public PermissionParams() {
                            super(1);
                        }
                    }
                    Function1 permissionParams = new PermissionParams();
                    // Mask 2 defaults only the first optional argument, so permissionParams is
                    // passed through.
                    Analytics.logEvent$default(analytics, eventName, null, permissionParams, 2);
                    handled = true;
                    break selection;
                case R.id.nav_rate:
                    Context context = this.activity;
                    String packageName = context.getPackageName();
                    // Falls back to the web store when no market app handles the intent.
                    if (!UiUtils.tryStartActivity(context, new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)), null, 2)) {
                        // The result of the fallback is ignored; the event below is logged whether
                        // or not either intent started.
                        UiUtils.tryStartActivity(context, new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)), null, 2);
                    }

                    analytics = this.activity.analytics;
                    eventName = "click_main_drawer_rate_for_us";
                    Analytics.logEvent$default(analytics, eventName, null, null, 6);
                    handled = true;
                    break selection;
                case R.id.nav_how_to:
                    // HowToActivity is opened with with_back set to true; as with the rate case, a
                    // failed start still logs the event.
                    Intent intent = new Intent(this.activity, HowToActivity.class).putExtra("with_back", true);
                    UiUtils.tryStartActivity(this.activity, intent, null, 2);
                    analytics = this.activity.analytics;
                    eventName = "click_main_drawer_how_to";
                    Analytics.logEvent$default(analytics, eventName, null, null, 6);
                    handled = true;
                    break selection;
                default:
                    // Unknown ids log nothing and return false, leaving the selection unhandled.
                    handled = false;
            }
        }

        return handled;
    }

    public DrawerItemSelectListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}

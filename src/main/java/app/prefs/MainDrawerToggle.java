/*
 * Keeps the main activity's permission switch current each time the drawer finishes a transition,
 * and sends a distinct analytics event per direction. ActionBarDrawerToggle drives the callbacks;
 * this class only adds work after the superclass has handled each one.
 */
package app.prefs;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.analytics.Analytics;
import app.renratec.widget.quickmsghome.MainActivity;

/**
 * Drawer toggle that refreshes the permission switch and logs a separate event on opening and on closing.
 */
public final class MainDrawerToggle extends ActionBarDrawerToggle {
   /**
    * Kept apart from the act passed to the superclass; the callbacks use it for the switch refresh
    * and for its analytics field.
    */
   public final MainActivity activity;

   @Override
   public void onDrawerOpened(View drawerView) {
      // The superclass call runs first, so the toggle's own drawer handling completes before the
      // refresh and the log.
      super.onDrawerOpened(drawerView);
      MainActivity.refreshPermissionSwitchOf(this.activity);
      Analytics.logEvent$default(this.activity.analytics, "open_main_drawer", null, null, 6);
   }

   @Override
   public void onDrawerClosed(View drawerView) {
      super.onDrawerClosed(drawerView);
      MainActivity.refreshPermissionSwitchOf(this.activity);
      Analytics.logEvent$default(this.activity.analytics, "close_main_drawer", null, null, 6);
   }

   /**
    * The two resource ids are content descriptions for the open and closed states, handed straight
    * to ActionBarDrawerToggle.
    */
   public MainDrawerToggle(MainActivity activity, Activity act, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescResId, int closeDrawerContentDescResId) {
      super(act, drawerLayout, toolbar, openDrawerContentDescResId, closeDrawerContentDescResId);
      this.activity = activity;
   }
}

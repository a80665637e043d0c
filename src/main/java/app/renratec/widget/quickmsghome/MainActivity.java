package app.renratec.widget.quickmsghome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.analytics.Analytics;
import app.analytics.Logs;
import app.icon.AppIconRepository;
import app.icon.NotificationSettings;
import app.prefs.AppWidgetManager2;
import app.prefs.DrawerItemSelectListener;
import app.prefs.MainDrawerToggle;
import app.prefs.SelectedAppsStore;
import app.prefs.position.Side;
import app.common.ui.prefs.items.WidgetItem;
import app.renratec.widget.quickmsghome.R.id;
import app.renratec.widget.quickmsghome.R.layout;
import app.renratec.widget.quickmsghome.R.string;

import c.b.k.m;
import c.b.k.w;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import h.d_2;
import h.e_2;
import h.h_2;
import h.q.d.g_2;
import h.q.d.j_2;
import h.q.d.l;
import h.s.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Settings screen. The user picks apps, previews them as demo widgets and applies the choice. The
 * drawer holds the notification-permission switch.
 */
public final class MainActivity extends m {

    public static final f_2[] properties;

    static {
        // The getters below read these by fixed index: 0 drawer, 1 navigation, 3 permissionSwitch,
        // 4 widgetContainer.
        f_2[] props = new f_2[5];
        j_2 drawerProperty = new j_2(l.a(MainActivity.class), "drawer", "getDrawer()Landroidx/drawerlayout/widget/DrawerLayout;");
        l.a.a(drawerProperty);
        props[0] = drawerProperty;
        j_2 navigationProperty = new j_2(l.a(MainActivity.class), "navigation",
                "getNavigation()Lcom/google/android/material/navigation/NavigationView;");
        l.a.a(navigationProperty);
        props[1] = navigationProperty;
        j_2 toolbarProperty = new j_2(l.a(MainActivity.class), "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;");
        l.a.a(toolbarProperty);
        props[2] = toolbarProperty;
        j_2 permissionSwitchProperty = new j_2(l.a(MainActivity.class), "permissionSwitch",
                "getPermissionSwitch()Landroidx/appcompat/widget/SwitchCompat;");
        l.a.a(permissionSwitchProperty);
        props[3] = permissionSwitchProperty;
        j_2 widgetContainerProperty = new j_2(l.a(MainActivity.class), "widgetContainer", "getWidgetContainer()Landroid/view/ViewGroup;");
        l.a.a(widgetContainerProperty);
        props[4] = widgetContainerProperty;
        properties = props;
    }

    public final Analytics analytics = Analytics.Companion.get(this);
    public final d_2 drawer;
    public final d_2 navigation;
    public final d_2 toolbar;
    /**
     * Stays null until a selection result arrives. When set, Apply saves it in place of the stored
     * list.
     */
    public String[] selectedPackages;
    /**
     * Set just before the permission settings are opened, and cleared by the next onResume.
     */
    public boolean awaitingPermissionReturn;
    public final d_2 permissionSwitch;
    public final d_2 widgetContainer;
    public final List<WidgetItem> widgetList = new ArrayList<>();
    /**
     * True after a new selection is previewed and not yet applied. It makes back press ask for
     * confirmation.
     */
    public boolean hasUnappliedChanges;

    /**
     * Each view is looked up lazily on first access, so the getters must not run before
     * setContentView in onCreate.
     */
    public MainActivity() {
        final class DrawerLookup extends h.q.d.h_2 implements h.q.c.a {
            @Override
            public Object invoke() {
                return (DrawerLayout) MainActivity.this.findViewById(id.drawer_layout);
            }

            public DrawerLookup() {
                super(0);
            }
        }
        drawer = c.q.a.a_2.a(new DrawerLookup());
        final class NavigationLookup extends h.q.d.h_2 implements h.q.c.a {
            @Override
            public Object invoke() {
                return (NavigationView) MainActivity.this.findViewById(id.nav_view);
            }

            public NavigationLookup() {
                super(0);
            }
        }
        navigation = c.q.a.a_2.a(new NavigationLookup());
        final class ToolbarLookup extends h.q.d.h_2 implements h.q.c.a {
            @Override
            public Object invoke() {
                return (Toolbar) MainActivity.this.findViewById(id.toolbar);
            }

            public ToolbarLookup() {
                super(0);
            }
        }
        toolbar = c.q.a.a_2.a(new ToolbarLookup());
        final class PermissionSwitchLookup extends h.q.d.h_2 implements h.q.c.a {
            @Override
            public Object invoke() {
                NavigationView navigationView = MainActivity.access$getNavigation$p(MainActivity.this);
                g_2.a(navigationView, "this.navigation");
                MenuItem item = navigationView.getMenu().findItem(id.nav_permissions);
                g_2.a(item, "this.navigation.menu.fin\u2026tem(R.id.nav_permissions)");
                // The switch lives inside the action view of the nav_permissions menu item, so
                // resolving it also resolves navigation.
                return (SwitchCompat) item.getActionView()
                        .findViewById(id.action_switch);
            }

            public PermissionSwitchLookup() {
                super(0);
            }
        }
        permissionSwitch = c.q.a.a_2.a(new PermissionSwitchLookup());
        final class WidgetContainerLookup extends h.q.d.h_2 implements h.q.c.a {
            @Override
            public Object invoke() {
                return (ViewGroup) MainActivity.this.findViewById(id.widget_container);
            }

            public WidgetContainerLookup() {
                super(0);
            }
        }
        widgetContainer = c.q.a.a_2.a(new WidgetContainerLookup());
    }

    public final DrawerLayout getDrawer() {
        d_2 lazy = this.drawer;
        f_2 property = properties[0];
        return (DrawerLayout) ((h_2) lazy).a();
    }

    public final NavigationView getNavigation() {
        d_2 lazy = this.navigation;
        f_2 property = properties[1];
        return (NavigationView) ((h_2) lazy).a();
    }

    public final SwitchCompat getPermissionSwitch() {
        d_2 lazy = this.permissionSwitch;
        f_2 property = properties[3];
        return (SwitchCompat) ((h_2) lazy).a();
    }

    public final ViewGroup getWidgetContainer() {
        d_2 lazy = this.widgetContainer;
        f_2 property = properties[4];
        return (ViewGroup) ((h_2) lazy).a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(layout.activity_main);
        this.a((Toolbar) ((h_2) this.toolbar).a());
        DrawerLayout drawerLayout = this.getDrawer();
        Toolbar toolbarView = (Toolbar) ((h_2) this.toolbar).a();
		ActionBarDrawerToggle toggle = new MainDrawerToggle(this, this, drawerLayout, toolbarView,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.getDrawer().addDrawerListener(toggle);
        toggle.syncState();

        View navVersion = this.getNavigation().getHeaderView(0).findViewById(id.version);
        g_2.a(navVersion, "this.navigation.getHeade\u2026d<TextView>(R.id.version)");
        ((TextView) navVersion).setText(this.getString(string.version, new Object[]{"1.0"}));
        this.getNavigation().setNavigationItemSelectedListener(new DrawerItemSelectListener(this));
        this.findViewById(id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A pending selection takes priority; otherwise Apply re-saves the stored package
                // list.
                String[] selectedApps = MainActivity.this.selectedPackages;
                if (selectedApps == null)
                    selectedApps = SelectedAppsStore.Companion.getPackageNames();
                // A null or empty list counts as no apps.
                boolean noApps = selectedApps == null || selectedApps.length == 0;

				Set<String> enabledListeners = c.h.d.j_2.a(MainActivity.this);
				g_2.a(enabledListeners, "it");
				boolean hasPermissions = !enabledListeners.isEmpty() && enabledListeners.contains(MainActivity.this.getPackageName());
				Snackbar snackbar;
				// Nothing is saved in this case; the snackbar action opens the app selection
				// instead.
				if (noApps) {
					DrawerLayout drawer = getDrawer();
					g_2.a(drawer, "drawer");
					snackbar = w.a(drawer, string.apply_fail_no_apps, Snackbar.LENGTH_SHORT);
					snackbar.setAction(string.action_select, new SnackbarActionListener(0, MainActivity.this));
					g_2.a(snackbar, "snackbar(drawer, R.strin\u2026PS)\n                    }");
					w.a(snackbar, false);
					snackbar.show();
				}
				else {
					// Items are reloaded after saving so they reflect the new list.
					SelectedAppsStore.Companion.savePackageNames(selectedApps);
					AppWidgetManager2.Companion.reloadItems();

					// The change counts as applied even when the permission is missing.
					MainActivity.this.hasUnappliedChanges = false;

					if (hasPermissions) {
						DrawerLayout drawer = getDrawer();
						g_2.a(drawer, "drawer");
						snackbar = w.a(drawer, string.apply_success, Snackbar.LENGTH_SHORT);
					}
					else {
						DrawerLayout drawer = getDrawer();
						g_2.a(drawer, "drawer");
						snackbar = w.a(drawer, string.apply_fail_no_permission, Snackbar.LENGTH_SHORT);
						snackbar.setAction(string.action_open_permissions, new SnackbarActionListener(1, MainActivity.this));
						g_2.a(snackbar, "snackbar(drawer, R.strin\u2026                        }");
						w.a(snackbar, false);
					}

					snackbar.show();
				}
				// The status writer adds has_permissions and has_apps to this event's bundle.
				Analytics.logEvent$default(MainActivity.this.analytics, "click_main_apply", null, new BundleStatusWriter(hasPermissions, noApps), 2);
            }
        });
        this.findViewById(id.select_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity.access$openSelectApps(MainActivity.this);
                Analytics.logEvent$default(MainActivity.this.analytics, "click_main_select_apps", null, null, 6);
            }
        });
		// Shows the stored list. A pending selection from before recreation is not restored here.
		AppWidgetManager2.Companion.reloadItems();
		refreshWidgets(SelectedAppsStore.Companion.getPackageNames());
    }

	public final void openSelectApps() {
		Intent intent = new Intent((Context) this, SelectAppsActivity.class);
		intent.putExtra("packages", SelectedAppsStore.Companion.getPackageNames());
		// This request code must match the check in onActivityResult.
		int REQUEST_SELECT_APPS = 1000;
		// If the selection screen cannot be started, the failure is only logged.
		try {
			this.startActivityForResult(intent, REQUEST_SELECT_APPS, (Bundle) null);
		} catch (Throwable e) {
			Logs.getLogger().log(e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000) {
			// -1 is RESULT_OK. A cancel, a null intent or a missing extra leaves the current
			// selection unchanged.
			String[] packages = resultCode == -1 && data != null ?
					data.getStringArrayExtra("packages") : null;
			if (packages != null) {
				this.selectedPackages = packages;
				this.refreshWidgets(packages);
				this.hasUnappliedChanges = true;
			}
		}
	}

	/**
	 * Rebuilds the preview from scratch; a null or empty array leaves the container empty. Sides
	 * alternate starting from LEFT, and messages alternate long and short. For example, three
	 * packages give left/long, right/short, left/long.
	 */
	public final void refreshWidgets(String[] packages) {
		widgetList.clear();
		this.getWidgetContainer().removeAllViews();

		if (packages == null || packages.length == 0) {
			return;
		}

		Side widgetSide = Side.LEFT;
		int index = 0;

		for (String pkg : packages) {
			WidgetItem widget = WidgetItem.factory.create(pkg, getWidgetContainer(), widgetSide);
			AppIconRepository.INSTANCE.load(AppIconRepository.INSTANCE.getIconUri(
					widget.packageName, true)).into(widget.icon, null);
			String message;
			switch (index++ % 2) {
				case 0:
					message = getString(string.demo_widget_message_long);
					break;
				default:
					message = getString(string.demo_widget_message_short);
					break;
			}
			widget.label.setText(message);
			getWidgetContainer().addView(widget.view);
			switch (widgetSide) {
				case LEFT:
					widgetSide = Side.RIGHT;
					break;
				case RIGHT:
					widgetSide = Side.LEFT;
					break;
				default:
					// Any side other than LEFT or RIGHT throws.
					throw new e_2();
			}
		}
	}

    @Override
    public void onBackPressed() {
        // The first press only warns. "Close anyway" clears the flag and calls this method again,
        // which then closes normally.
        if (this.hasUnappliedChanges) {
            DrawerLayout drawerLayout = this.getDrawer();
            g_2.a(drawerLayout, "drawer");
            Snackbar snackbar = w.a(drawerLayout, string.need_to_apply, Snackbar.LENGTH_SHORT);
            snackbar.setAction(string.action_close_anyway, new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    MainActivity.this.hasUnappliedChanges = false;
                    MainActivity.this.onBackPressed();
                }
            });
            g_2.a(snackbar, "snackbar(drawer, R.strin\u2026essed()\n                }");
            w.a(snackbar, false);
            snackbar.show();
        }
        else {
            super.onBackPressed();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume because the permission may have changed in system settings.
        this.refreshPermissionSwitch();
        if (this.awaitingPermissionReturn) {
            this.awaitingPermissionReturn = false;
            CompoundButton button = this.getPermissionSwitch();
            g_2.a(button, "this.permissionSwitch");
            if (button.isChecked()) {
                button = this.getPermissionSwitch();
                g_2.a(button, "this.permissionSwitch");
                if (button.isChecked()) {
                    DrawerLayout drawerLayout = this.getDrawer();
                    g_2.a(drawerLayout, "drawer");
                    w.a(drawerLayout, string.permissions_granted, Snackbar.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The switch is checked only when this package's name is in the non-empty set returned for
     * this context.
     */
    public final void refreshPermissionSwitch() {
        SwitchCompat permissionToggle = this.getPermissionSwitch();
        g_2.a(permissionToggle, "this.permissionSwitch");
        Set<String> it = c.h.d.j_2.a(this);
        g_2.a(it, "it");
        boolean enabled;
        if (!it.isEmpty() && it.contains(this.getPackageName())) {
            enabled = true;
        }
        else {
            enabled = false;
        }

        permissionToggle.setChecked(enabled);
    }

    public static final void openPermissionSettings(MainActivity activity) {
        // Set before leaving, so the next onResume can report a granted permission.
        activity.awaitingPermissionReturn = true;
        w.a(activity, new Intent(NotificationSettings.getListenerSettingsAction()), null, 2);
    }

    /**
     * These static helpers let the listener classes reach private behaviour through the activity.
     */
    public static final void access$openSelectApps(MainActivity activity) {
        activity.openSelectApps();
    }

    public static final NavigationView access$getNavigation$p(MainActivity activity) {
        return activity.getNavigation();
    }

    public static final SwitchCompat permissionSwitchOf(MainActivity activity) {
        return activity.getPermissionSwitch();
    }

    public static final void refreshPermissionSwitchOf(MainActivity activity) {
        activity.refreshPermissionSwitch();
    }

}

/*
 * Runs the main settings screen: a drawer with a permission switch, a preview column of demo
 * widgets for the chosen apps, and buttons to pick apps and to apply the choice. A selection
 * returned by SelectAppsActivity is held in selectedPackages and marked unapplied until Apply
 * saves it to SelectedAppsStore and reloads AppWidgetManager2; Back warns while changes are
 * unapplied. Listener access is read from NotificationManagerCompat on each resume to set the
 * switch, and snackbar actions go through SnackbarActionListener to app selection or the listener
 * settings, whose return is tracked by awaitingPermissionReturn.
 */
package app.renratec.widget.quickmsghome;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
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
import app.util.UiUtils;
import app.common.ui.prefs.items.WidgetItem;
import app.renratec.widget.quickmsghome.R.id;
import app.renratec.widget.quickmsghome.R.layout;
import app.renratec.widget.quickmsghome.R.string;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class MainActivity extends AppCompatActivity {

    public static final KProperty[] properties;

    static {
        // One entry per lazy view, by index: 0 drawer, 1 navigation, 2 toolbar, 3 permissionSwitch,
        // 4 widgetContainer.
        KProperty[] props = new KProperty[5];
        PropertyReference1Impl drawerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "drawer", "getDrawer()Landroidx/drawerlayout/widget/DrawerLayout;");
        Reflection.property1(drawerProperty);
        props[0] = drawerProperty;
        PropertyReference1Impl navigationProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "navigation",
                "getNavigation()Lcom/google/android/material/navigation/NavigationView;");
        Reflection.property1(navigationProperty);
        props[1] = navigationProperty;
        PropertyReference1Impl toolbarProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;");
        Reflection.property1(toolbarProperty);
        props[2] = toolbarProperty;
        PropertyReference1Impl permissionSwitchProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "permissionSwitch",
                "getPermissionSwitch()Landroidx/appcompat/widget/SwitchCompat;");
        Reflection.property1(permissionSwitchProperty);
        props[3] = permissionSwitchProperty;
        PropertyReference1Impl widgetContainerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "widgetContainer", "getWidgetContainer()Landroid/view/ViewGroup;");
        Reflection.property1(widgetContainerProperty);
        props[4] = widgetContainerProperty;
        properties = props;
    }

    public final Analytics analytics = Analytics.Companion.get(this);
    /**
     * Views are resolved on first read and the result is kept, so none may be read before
     * setContentView in onCreate.
     */
    public final Lazy drawer;
    public final Lazy navigation;
    public final Lazy toolbar;
    /**
     * Set only by onActivityResult; null means no pending pick, and Apply then falls back to the
     * stored package names.
     */
    public String[] selectedPackages;
    /**
     * Set by openPermissionSettings and cleared in the next onResume, so the granted message can
     * show once after the settings screen.
     */
    public boolean awaitingPermissionReturn;
    public final Lazy permissionSwitch;
    public final Lazy widgetContainer;
    public final List<WidgetItem> widgetList = new ArrayList<>();
    /**
     * True from a returned selection until Apply saves it or the user closes anyway from the Back
     * snackbar; an Apply with no apps leaves it as it was.
     */
    public boolean hasUnappliedChanges;

    /**
     * Each lazy view gets its own lookup; the permission switch is found inside the action view of
     * the nav_permissions menu item, so it depends on the navigation view resolving first.
     */
    public MainActivity() {
        final class DrawerLookup extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return (DrawerLayout) MainActivity.this.findViewById(id.drawer_layout);
            }

            public DrawerLookup() {
                super(0);
            }
        }
        drawer = LazyKt.lazy(new DrawerLookup());
        final class NavigationLookup extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return (NavigationView) MainActivity.this.findViewById(id.nav_view);
            }

            public NavigationLookup() {
                super(0);
            }
        }
        navigation = LazyKt.lazy(new NavigationLookup());
        final class ToolbarLookup extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return (Toolbar) MainActivity.this.findViewById(id.toolbar);
            }

            public ToolbarLookup() {
                super(0);
            }
        }
        toolbar = LazyKt.lazy(new ToolbarLookup());
        final class PermissionSwitchLookup extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                NavigationView navigationView = MainActivity.navigationOf(MainActivity.this);
                Intrinsics.checkNotNullExpressionValue(navigationView, "this.navigation");
                MenuItem item = navigationView.getMenu().findItem(id.nav_permissions);
                Intrinsics.checkNotNullExpressionValue(item, "this.navigation.menu.fin\u2026tem(R.id.nav_permissions)");
                return (SwitchCompat) item.getActionView()
                        .findViewById(id.action_switch);
            }

            public PermissionSwitchLookup() {
                super(0);
            }
        }
        permissionSwitch = LazyKt.lazy(new PermissionSwitchLookup());
        final class WidgetContainerLookup extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return (ViewGroup) MainActivity.this.findViewById(id.widget_container);
            }

            public WidgetContainerLookup() {
                super(0);
            }
        }
        widgetContainer = LazyKt.lazy(new WidgetContainerLookup());
    }

    public final DrawerLayout getDrawer() {
        return (DrawerLayout) this.drawer.getValue();
    }

    public final NavigationView getNavigation() {
        return (NavigationView) this.navigation.getValue();
    }

    public final SwitchCompat getPermissionSwitch() {
        return (SwitchCompat) this.permissionSwitch.getValue();
    }

    public final ViewGroup getWidgetContainer() {
        return (ViewGroup) this.widgetContainer.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(layout.activity_main);
        this.setSupportActionBar((Toolbar) this.toolbar.getValue());
        DrawerLayout drawerLayout = this.getDrawer();
        Toolbar toolbarView = (Toolbar) this.toolbar.getValue();
		ActionBarDrawerToggle toggle = new MainDrawerToggle(this, this, drawerLayout, toolbarView,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.getDrawer().addDrawerListener(toggle);
        // syncState aligns the toggle's icon with the drawer's current open or closed state.
        toggle.syncState();

        // The header's version text comes from the version format string filled with a fixed
        // "1.0".
        View navVersion = this.getNavigation().getHeaderView(0).findViewById(id.version);
        Intrinsics.checkNotNullExpressionValue(navVersion, "this.navigation.getHeade\u2026d<TextView>(R.id.version)");
        ((TextView) navVersion).setText(this.getString(string.version, new Object[]{"1.0"}));
        this.getNavigation().setNavigationItemSelectedListener(new DrawerItemSelectListener(this));
        this.findViewById(id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A pending pick from SelectAppsActivity wins over the stored list; null or empty
                // both count as no apps.
                String[] selectedApps = MainActivity.this.selectedPackages;
                if (selectedApps == null)
                    selectedApps = SelectedAppsStore.Companion.getPackageNames();
                boolean noApps = selectedApps == null || selectedApps.length == 0;

				Set<String> enabledListeners = NotificationManagerCompat.getEnabledListenerPackages(MainActivity.this);
				Intrinsics.checkNotNullExpressionValue(enabledListeners, "it");
				// Access counts as granted only when this package is among the enabled
				// notification listeners.
				boolean hasPermissions = !enabledListeners.isEmpty() && enabledListeners.contains(MainActivity.this.getPackageName());
				Snackbar snackbar;
				// With no apps nothing is saved and hasUnappliedChanges stays as it was; the
				// snackbar action (index 0) opens app selection.
				if (noApps) {
					DrawerLayout drawer = getDrawer();
					Intrinsics.checkNotNullExpressionValue(drawer, "drawer");
					snackbar = Snackbar.make(drawer, string.apply_fail_no_apps, Snackbar.LENGTH_SHORT);
					snackbar.setAction(string.action_select, new SnackbarActionListener(0, MainActivity.this));
					Intrinsics.checkNotNullExpressionValue(snackbar, "snackbar(drawer, R.strin\u2026PS)\n                    }");
					UiUtils.setActionAllCaps(snackbar, false);
					snackbar.show();
				}
				else {
					// The selection is saved and AppWidgetManager2 reloaded even without listener
					// access; the permission check only picks which snackbar shows.
					SelectedAppsStore.Companion.savePackageNames(selectedApps);
					AppWidgetManager2.Companion.reloadItems();

					MainActivity.this.hasUnappliedChanges = false;

					if (hasPermissions) {
						DrawerLayout drawer = getDrawer();
						Intrinsics.checkNotNullExpressionValue(drawer, "drawer");
						snackbar = Snackbar.make(drawer, string.apply_success, Snackbar.LENGTH_SHORT);
					}
					else {
						DrawerLayout drawer = getDrawer();
						Intrinsics.checkNotNullExpressionValue(drawer, "drawer");
						snackbar = Snackbar.make(drawer, string.apply_fail_no_permission, Snackbar.LENGTH_SHORT);
						// Index 1 opens the listener settings and sets awaitingPermissionReturn.
						snackbar.setAction(string.action_open_permissions, new SnackbarActionListener(1, MainActivity.this));
						Intrinsics.checkNotNullExpressionValue(snackbar, "snackbar(drawer, R.strin\u2026                        }");
						UiUtils.setActionAllCaps(snackbar, false);
					}

					snackbar.show();
				}
				// Logged on every path, with both flags as string params through
				// BundleStatusWriter.
				Analytics.logEvent$default(MainActivity.this.analytics, "click_main_apply", null, new BundleStatusWriter(hasPermissions, noApps), 2);
            }
        });
        this.findViewById(id.select_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity.openSelectAppsOf(MainActivity.this);
                Analytics.logEvent$default(MainActivity.this.analytics, "click_main_select_apps", null, null, 6);
            }
        });
		// The first preview uses the stored selection, since selectedPackages is still null on a
		// fresh instance.
		AppWidgetManager2.Companion.reloadItems();
		refreshWidgets(SelectedAppsStore.Companion.getPackageNames());
    }

	/**
	 * Starts SelectAppsActivity with the stored package names as its starting selection. Request
	 * code 1000 must match the check in onActivityResult; a failure to start is logged and
	 * ignored, leaving the screen unchanged.
	 */
	public final void openSelectApps() {
		Intent intent = new Intent(this, SelectAppsActivity.class);
		intent.putExtra("packages", SelectedAppsStore.Companion.getPackageNames());
		int REQUEST_SELECT_APPS = 1000;
		try {
			this.startActivityForResult(intent, REQUEST_SELECT_APPS, null);
		} catch (Throwable e) {
			Logs.getLogger().log(e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1000 is the request code used by openSelectApps.
		if (requestCode == 1000) {
			// A cancel, a null intent or a missing extra leaves the current selection unchanged.
			String[] packages = resultCode == RESULT_OK && data != null ?
					data.getStringArrayExtra("packages") : null;
			if (packages != null) {
				// The pick is only previewed and held here; it reaches SelectedAppsStore when
				// Apply is pressed.
				this.selectedPackages = packages;
				this.refreshWidgets(packages);
				this.hasUnappliedChanges = true;
			}
		}
	}

	/**
	 * Clears the preview and adds one demo widget per package, alternating sides from LEFT and
	 * alternating long and short demo text from long; for example [a, b, c] gives a LEFT long, b
	 * RIGHT short, c LEFT long. Null or empty leaves the container empty.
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
			// Each item's icon is loaded from the package's icon URI into the widget's image view.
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
			// Flips the side for the next package; only LEFT and RIGHT are handled here, and any
			// other value throws.
			switch (widgetSide) {
				case LEFT:
					widgetSide = Side.RIGHT;
					break;
				case RIGHT:
					widgetSide = Side.LEFT;
					break;
				default:
					throw new NoWhenBranchMatchedException();
			}
		}
	}

    @Override
    public void onBackPressed() {
        // While a selection is unapplied, Back shows a warning instead of leaving; its action
        // clears the flag and calls onBackPressed again, which then takes the normal Back path.
        if (this.hasUnappliedChanges) {
            DrawerLayout drawerLayout = this.getDrawer();
            Intrinsics.checkNotNullExpressionValue(drawerLayout, "drawer");
            Snackbar snackbar = Snackbar.make(drawerLayout, string.need_to_apply, Snackbar.LENGTH_SHORT);
            snackbar.setAction(string.action_close_anyway, new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Clearing the flag first lets the repeated call fall through to super;
                    // otherwise the snackbar would simply reappear.
                    MainActivity.this.hasUnappliedChanges = false;
                    MainActivity.this.onBackPressed();
                }
            });
            Intrinsics.checkNotNullExpressionValue(snackbar, "snackbar(drawer, R.strin\u2026essed()\n                }");
            UiUtils.setActionAllCaps(snackbar, false);
            snackbar.show();
        }
        else {
            super.onBackPressed();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the switch follows access changed in system settings.
        this.refreshPermissionSwitch();
        // Only right after openPermissionSettings: the flag is reset first so the message shows
        // once, and only if access is now on.
        if (this.awaitingPermissionReturn) {
            this.awaitingPermissionReturn = false;
            CompoundButton button = this.getPermissionSwitch();
            Intrinsics.checkNotNullExpressionValue(button, "this.permissionSwitch");
            if (button.isChecked()) {
                button = this.getPermissionSwitch();
                Intrinsics.checkNotNullExpressionValue(button, "this.permissionSwitch");
                if (button.isChecked()) {
                    DrawerLayout drawerLayout = this.getDrawer();
                    Intrinsics.checkNotNullExpressionValue(drawerLayout, "drawer");
                    Snackbar.make(drawerLayout, string.permissions_granted, Snackbar.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Checks the switch exactly when this package is an enabled notification listener; an empty
     * set unchecks it.
     */
    public final void refreshPermissionSwitch() {
        SwitchCompat permissionToggle = this.getPermissionSwitch();
        Intrinsics.checkNotNullExpressionValue(permissionToggle, "this.permissionSwitch");
        Set<String> it = NotificationManagerCompat.getEnabledListenerPackages(this);
        Intrinsics.checkNotNullExpressionValue(it, "it");
        boolean enabled;
        if (!it.isEmpty() && it.contains(this.getPackageName())) {
            enabled = true;
        }
        else {
            enabled = false;
        }

        permissionToggle.setChecked(enabled);
    }

    /**
     * Marks the return for onResume before launching the listener settings screen, whose action
     * comes from NotificationSettings.
     */
    public static final void openPermissionSettings(MainActivity activity) {
        activity.awaitingPermissionReturn = true;
        UiUtils.tryStartActivity(activity, new Intent(NotificationSettings.getListenerSettingsAction()), null, 2);
    }

    /**
     * Static forms of instance members, called from SnackbarActionListener, the button listeners
     * and the lazy lookups.
     */
    public static final void openSelectAppsOf(MainActivity activity) {
        activity.openSelectApps();
    }

    public static final NavigationView navigationOf(MainActivity activity) {
        return activity.getNavigation();
    }

    public static final SwitchCompat permissionSwitchOf(MainActivity activity) {
        return activity.getPermissionSwitch();
    }

    public static final void refreshPermissionSwitchOf(MainActivity activity) {
        activity.refreshPermissionSwitch();
    }

}

/*
 * Keeps one shared cache of item models for the apps chosen in SelectedAppsStore and draws them
 * into every instance of the home-screen widget as RemoteViews. reloadItems rebuilds the cache and
 * draws it at once. It then loads any missing icons in the background and draws again on the main
 * thread, but only if the cache still holds the same packages in the same order. updateMessages
 * edits labels and click intents of cached items and redraws. Each public entry point first checks
 * that at least one widget is placed and returns early if none is.
 */
package app.prefs

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationManagerCompat
import app.analytics.Logs
import app.icon.NotificationSettings
import app.renratec.widget.quickmsghome.App
import app.renratec.widget.quickmsghome.AppWidgetProvider
import app.renratec.widget.quickmsghome.MainActivity
import app.renratec.widget.quickmsghome.R
import app.widget.model.AppWidgetItemModel
import app.widget.model.ItemCache
import app.widget.model.ItemUpdate
import app.prefs.position.Side
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class AppWidgetManager2 {
companion object {
    /**
     * Returns the companion object itself, so callers that go through instance use the same
     * members and state.
     */
    val instance get() = this
    /**
     * Lazy, so AppWidgetManager is first fetched when one of the methods below runs, not when the
     * companion is created.
     */
    val manager by lazy { AppWidgetManager.getInstance(App.get()) }
    val widgetComponent = ComponentName(App.get(), AppWidgetProvider::class.java)
    /**
     * Shared cache that updateMessages changes and updateAppWidgets draws; reloadItems refills
     * this same object instead of replacing it.
     */
    val items = ItemCache(null)

    fun reloadItems() {
        Logs.logger().log("reloadItems hasWidgets: ${hasWidgets()}")
        // With no widgets the cache is not refreshed either, so it can lag behind the store until
        // a later reload happens while a widget exists.
        if (!hasWidgets()) return
        val packages = SelectedAppsStore.getPackageNames()
        if (packages == null || packages.isEmpty()) {
            items.clear()
        } else {
            // Models are reused by package name so that loaded icons and message labels survive a
            // reload; e.g. going from [a, b] to [b, c] keeps b's model and creates a new one, with
            // no icon, for c.
            val oldItems = if (items.list.isNotEmpty()) {
                items.list.associateBy { it.packageName }
            } else null
            val itemsList = ArrayList<AppWidgetItemModel>(packages.size).also { list ->
                packages.forEach { pkg ->
                    val item = oldItems?.get(pkg) ?: AppWidgetItemModel(pkg)
                    list.add(item)
                }
            }
            val toUpdate = ItemCache(itemsList)
            // Only models without an icon get their icon loaded in the background. Reused models
            // that already have one are skipped.
            val itemsWithoutIcon = toUpdate.list.filter { it.icon == null }
            GlobalScope.launch {
                // Starts one async load per item so the icons load concurrently, and awaitAll
                // waits until every one of them has finished.
                itemsWithoutIcon.map { item: AppWidgetItemModel ->
                    async {
                        item.loadIcon()
                    }
                }.awaitAll()

                // This is a second, later draw once the icons have loaded. The cache is refilled
                // synchronously below, before this block can run.
                launch(Dispatchers.Main) {
                    // Skip the update if the items were reloaded in the meantime.
                    val pkgSize = items.size()
                    val updatePkgSize = toUpdate.size()

                    // Compares package names position by position; e.g. cache [a, b] against
                    // toUpdate [a, b] redraws, while a later reload to [b, a] or [a] makes this
                    // stale block skip its draw.
                    var same = pkgSize == updatePkgSize
                    if (same) {
                        for (i in 0 until pkgSize) {
                            val old = items.list[i].packageName
                            val new = toUpdate.list[i].packageName
                            if (old != new) {
                                same = false
                                break
                            }
                        }
                    }

                    // toUpdate shares its model objects with the cache, so the icons loaded above
                    // are drawn.
                    if (same) updateAppWidgets(toUpdate)
                }
            }

            // Clearing and refilling in place is what lets the main-thread check compare against
            // the latest reload.
            items.clear()
            items.list.addAll(toUpdate.list)
            items.map.putAll(toUpdate.map)
        }
        // First draw, which can still be missing icons that are loading in the background.
        updateAppWidgets (items)
    }

    fun hasWidgets(): Boolean = with(manager.getAppWidgetIds(widgetComponent)) {
        // True only when at least one widget of this provider is placed.
        return@with this != null && isNotEmpty()
    }

    fun buildItemViews(item: AppWidgetItemModel, side: Side): RemoteViews {
        // An empty label falls back to labelLazy; if that is empty too, the item is drawn with the
        // layout that has no message.
        val label = if (TextUtils.isEmpty(item.label)) item.labelLazy.value
        else item.label
        val noMessage = TextUtils.isEmpty(label)

        val layout = when (side) {
            Side.LEFT -> if (noMessage) R.layout.widget_item_no_message_left else R.layout.widget_item_left
            Side.RIGHT -> if (noMessage) R.layout.widget_item_no_message_right else R.layout.widget_item_right
        }

        val ctx = App.get()

        val views = RemoteViews(ctx.packageName, layout)

        item.icon?.also {
            views.setImageViewBitmap(R.id.icon, it)
        }
        if (!noMessage) {
            views.setTextViewText(R.id.message, label)
        }
        // Click target, in order: the item's own launchIntent, then an explicit intent to the
        // package's resolved launcher activity, then the implicit launcher intent itself; the
        // lambda is invoked right away by the trailing ().
        val clickIntent = item.launchIntent ?: {
            val clickAction = Intent(Intent.ACTION_MAIN).apply {
                setPackage(item.packageName)
                addCategory(Intent.CATEGORY_LAUNCHER)
            }

            with(ctx.packageManager.resolveActivity(clickAction, 0)?.activityInfo) {
                if (this != null) {
                    val target = Intent().apply {
                        setClassName(packageName, name)
                    }
                    PendingIntent.getActivity(ctx, 0, target, PendingIntent.FLAG_UPDATE_CURRENT)
                } else null
            } ?: PendingIntent.getActivity(ctx, 0, clickAction, PendingIntent.FLAG_UPDATE_CURRENT)
        }()
        views.setOnClickPendingIntent(R.id.background, clickIntent)
        return views
    }

    fun updateAppWidgets(cache: ItemCache?) {
        Logs.logger().log("updateAppWidgets hasWidgets: ${hasWidgets()}")
        if (!hasWidgets()) return
        fun buildInitialView(): RemoteViews = RemoteViews(App.get().packageName, R.layout.appwidget_initial_layout).apply {
            val intent = Intent(App.get(), MainActivity::class.java)
            val pending = PendingIntent.getActivity(App.get(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            setOnClickPendingIntent(R.id.btn_edit, pending)
        }

        fun buildNoPermissionView(): RemoteViews = RemoteViews(App.get().packageName, R.layout.appwidget_no_permission_layout).apply {
            val intent = Intent(NotificationSettings.notificationSettingsAction)
            val pending = PendingIntent.getActivity(App.get(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            setOnClickPendingIntent(R.id.btn_edit, pending)
        }

        // True when this app is among the enabled notification listeners.
        fun hasNotificationListener(context: Context): Boolean {
            val listeners = NotificationManagerCompat.getEnabledListenerPackages(context)
            return listeners.isNotEmpty() && listeners.contains(context.packageName)
        }

        val views = RemoteViews(App.get().packageName, R.layout.appwidget_container)
        // The container is rebuilt from scratch on every call, so old children are removed first.
        views.removeAllViews(R.id.appwidget_container)

        // A broadcast restricted to this package fires when the container area itself is tapped.
        val openIntent = Intent("app.renratec.widget.quickmsghome.action.APPWIDGET_CLICK")
            .setPackage("app.renratec.widget.quickmsghome")
        val pendingIntent = PendingIntent.getBroadcast(App.get(), 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.appwidget_container, pendingIntent)

        // An empty or null cache shows the setup view even when notification access is missing;
        // the permission check is only reached when there are items.
        if (cache == null || cache.list.isEmpty()) views.addView(R.id.appwidget_container, buildInitialView())
        else if (hasNotificationListener(App.get())) {
            // Sides alternate per item: item 0 LEFT, item 1 RIGHT, item 2 LEFT, and so on.
            var side = Side.LEFT
            cache.list.forEach { item ->
                val itemView = buildItemViews(item, side)
                side = if (side == Side.LEFT) Side.RIGHT else Side.LEFT
                views.addView(R.id.appwidget_container, itemView)
            }
        } else {
            views.addView(R.id.appwidget_container, buildNoPermissionView())
        }
        // Updating by component name applies the same views to every placed instance of the
        // widget.
        manager.updateAppWidget(widgetComponent, views)
    }

    fun updateMessages(vararg messages: ItemUpdate) {
        Logs.logger().log("updateMessages hasWidgets: ${hasWidgets()}")
        if (!hasWidgets()) return
        var modified = false
        // Updates for packages that are not in the cache are ignored; if the same package appears
        // twice, the later update wins.
        messages.forEach {
            val item = items.map[it.packageName]
            if (item != null) {
                item.label = it.label
                item.launchIntent = it.contentIntent
                modified = true
            }
        }
        // Redraws only when at least one cached item was changed.
        if (modified) updateAppWidgets(items)
    }
}
}

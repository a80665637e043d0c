/*
 * Keeps the latest notification text for each package and pushes it to home-screen widgets. Each
 * posted, removed or already active notification goes through buildMessage, is stored in
 * messagesByPackage, and then updateWidgetMessages forwards entries to AppWidgetManager2, but only
 * for packages listed in SelectedAppsStore. The map lives only in this service instance, so it
 * starts empty and is rebuilt from the active notifications when the listener connects. The
 * companion functions start or stop the service, and starting it leads onStartCommand to refresh
 * every selected app.
 */
package app.renratec.widget.quickmsghome

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationManagerCompat
import app.analytics.Logs
import app.prefs.AppWidgetManager2
import app.prefs.SelectedAppsStore
import app.widget.model.ItemUpdate

class NotificationListenerService : android.service.notification.NotificationListenerService() {

  /**
   * Holds one item per package: a newer notification from the same package overwrites the older
   * one, and a removal drops it.
   */
  private val messagesByPackage = HashMap<String, ItemUpdate>()

  /**
   * A null packageName refreshes every selected app, while a non-null one updates only that app,
   * and only if it is selected.
   */
  private fun updateWidgetMessages(packageName: String?) {
    Logs.logger.log("updateWidgetMessages packageName: $packageName")
    val selectedApps = SelectedAppsStore.instance.getPackageNames()
    if (selectedApps.isNullOrEmpty()) {
      return
    }
    if (packageName != null) {
      if (selectedApps.contains(packageName)) {
        AppWidgetManager2.instance.updateMessages(
          messagesByPackage[packageName] ?: ItemUpdate(packageName)
        )
      }
    } else {
      // Every selected app is sent, with empty text when nothing is stored; for example, selected
      // [a, b] with only a stored sends a's item and ItemUpdate(b, "").
      val messages = selectedApps.map { messagesByPackage[it] ?: ItemUpdate(it, "") }
      AppWidgetManager2.instance.updateMessages(*messages.toTypedArray())
    }
  }

  override fun onListenerConnected() {
    Logs.logger.log("onListenerConnected")
    // Widget items are reloaded before the active notifications are read and pushed.
    AppWidgetManager2.instance.reloadItems()
    val activeNotifications: Array<StatusBarNotification>? = getActiveNotifications()
    if (!activeNotifications.isNullOrEmpty()) {
      val messages: MutableList<ItemUpdate> = ArrayList()
      for (notification in activeNotifications) {
        val message = buildMessage(notification)
        if (message != null) {
          messages.add(message)
        }
      }
      // When several notifications share a package, the last one in the returned order wins.
      messages.forEach { messagesByPackage[it.packageName] = it }
      updateWidgetMessages(null)
    }
  }

  override fun onNotificationPosted(notification: StatusBarNotification?) {
    Logs.logger.log("onNotificationPosted packageName: ${notification?.packageName}")
    val message = buildMessage(notification)
    if (message != null) {
      messagesByPackage[message.packageName] = message
      updateWidgetMessages(message.packageName)
    }
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    Logs.logger.log("onStartCommand: ${intent?.action}")
    val notificationListenerApps = NotificationManagerCompat.getEnabledListenerPackages(this)
    if (notificationListenerApps.isNotEmpty()) {
      // Refreshes only when this app is among the packages that hold notification-listener access.
      if (notificationListenerApps.contains(packageName)) {
        updateWidgetMessages(null)
      }
    }
    return super.onStartCommand(intent, flags, startId)
  }

  /**
   * Returns null only for a null notification or package name; otherwise it returns at least a
   * bare item. The text is built as "[title] message", so title Ann and text Hi give "[Ann] Hi", a
   * title alone gives "[Ann] " with a trailing space, and blank parts are skipped.
   */
  fun buildMessage(notification: StatusBarNotification?): ItemUpdate? {
    if (notification == null) return null
    val packageName = notification.packageName ?: return null
    val nativeNotification = notification.notification ?: return ItemUpdate(packageName)
    val pendingIntent = nativeNotification.contentIntent
    val extras = nativeNotification.extras ?: return ItemUpdate(packageName,
      contentIntent = pendingIntent)
    val message: CharSequence? = extras.getCharSequence(Notification.EXTRA_TEXT, null)
    val title: CharSequence? = extras.getCharSequence(Notification.EXTRA_TITLE, null)
    val messageText = StringBuilder()
    if (!title.isNullOrBlank()) {
      messageText.append('[').append(title).append("] ")
    }
    if (!message.isNullOrBlank()) {
      messageText.append(message)
    }
    return if (messageText.isNotEmpty()) {
      ItemUpdate(packageName, messageText.toString(), contentIntent = pendingIntent)
    } else {
      ItemUpdate(packageName, contentIntent = pendingIntent)
    }
  }

  override fun onListenerDisconnected() {
    Logs.logger.log("onListenerDisconnected")
  }

  override fun onListenerHintsChanged(hints: Int) {
    Logs.logger.log("onListenerHintsChanged(hints: $hints)")
  }

  override fun onNotificationRemoved(notification: StatusBarNotification?) {
    Logs.logger.log("onNotificationRemoved: ${notification?.packageName}")
    if (notification != null) {
      val packageName = notification.packageName
      if (packageName != null) {
        // Removed before the update, so the selected app's widget gets the bare fallback item.
        messagesByPackage.remove(packageName)
        updateWidgetMessages(packageName)
      }
    }
  }

  companion object {

    /**
     * Returns the started component, or null when context is null or startService throws; the
     * error is logged.
     */
    fun updateWidgets(context: Context?): ComponentName? {
      val intent = Intent(context, NotificationListenerService::class.java)
      return try {
        context?.startService(intent)
      } catch (e: Throwable) {
        Logs.logger.logError(e)
        null
      }
    }

    fun clearWidgets(context: Context?) {
      val intent = Intent(context, NotificationListenerService::class.java)
      try {
        context?.stopService(intent)
      } catch (e: Throwable) {
        Logs.logger.logError(e)
      }
    }
  }
}

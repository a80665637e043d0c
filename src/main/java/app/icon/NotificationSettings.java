/*
 * Provides the Settings intent action string that opens the system screen for
 * notification-listener access.
 */
package app.icon;

public final class NotificationSettings {
    public static final String notificationSettingsAction;

    public static final String getListenerSettingsAction() {
        return notificationSettingsAction;
    }

    static {
        notificationSettingsAction = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    }
}

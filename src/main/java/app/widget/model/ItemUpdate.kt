package app.widget.model

import android.app.PendingIntent

/**
 * The latest message of one app, as the widget shows it.
 */
class ItemUpdate(
    val packageName: String,
    val label: CharSequence? = null,
    val contentIntent: PendingIntent? = null,
)

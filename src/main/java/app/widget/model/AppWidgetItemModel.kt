/*
 * Holds a widget entry's package, label and launch intent. The icon is fetched on demand and is
 * volatile so a write from a loading coroutine is visible to other threads. The label is resolved
 * once through labelLazy.
 */
package app.widget.model

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import app.icon.AppIconLoader
import app.renratec.widget.quickmsghome.App

class AppWidgetItemModel(
    val packageName: String,
    var label: CharSequence? = null,
    var launchIntent: PendingIntent? = null,
) {
    @Volatile
    var icon: Bitmap? = null

    suspend fun loadIcon() {
        icon = AppIconLoader.loadAppIconAsync(packageName, true)
    }

    val labelLazy = lazy { queryLabel() }

    private fun queryLabel(): CharSequence? {
        return Intent(Intent.ACTION_MAIN)
            .let {
                it.setPackage(packageName)
                it.addCategory(Intent.CATEGORY_LAUNCHER)
            }.let {
                val pm = App.get().packageManager
                // This is null when no launcher activity in the package matches the intent.
                pm.resolveActivity(it, 0)?.activityInfo?.loadLabel(pm)
            }
    }
}

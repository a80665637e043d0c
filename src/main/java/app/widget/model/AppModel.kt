/*
 * Wraps one ActivityInfo whose icon and label are filled in on demand, each keyed by packageName
 * in an optional caller-owned cache map. Both loaders check the cache first and return early on a
 * hit. Otherwise they call a loader and store only a non-null result back, so a null result leaves
 * the field null and the cache unchanged.
 */
package app.widget.model

import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import app.icon.AppIconLoader
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AppModel(val activityInfo: ActivityInfo, val packageManager: PackageManager) {
    val packageName: String = activityInfo.packageName
    var label: CharSequence? = null
    var icon: Bitmap? = null

    /**
     * A null cache turns caching off, so every call goes to AppIconLoader.
     */
    suspend fun loadIcon(cache: MutableMap<String, Bitmap>?) {
        val bitmap = cache?.get(packageName)
        if (bitmap != null) {
            icon = bitmap
            return
        }

        icon = AppIconLoader.loadAppIconAsync(packageName, true)?.also {
            cache?.set(packageName, it)
        }
    }

    suspend fun loadLabel(cache: MutableMap<String, CharSequence>?) {
        val cachedLabel = cache?.get(packageName)
        if (cachedLabel != null) {
            label = cachedLabel
            return
        }
        // The label is loaded in a separate coroutine and handed back through the continuation.
        label = suspendCoroutine<CharSequence?> {
            GlobalScope.launch {
                it.resume(activityInfo.loadLabel(packageManager))
            }
        }?.also {
            cache?.set(packageName, it)
        }
    }
}

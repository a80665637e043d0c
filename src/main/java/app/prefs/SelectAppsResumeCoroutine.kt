/*
 * Delays showing the app list until at least 800 ms have passed in total since the elapsedTime
 * count began, then asks the callback's activity to show it on the main thread.
 */
package app.prefs

import app.renratec.widget.quickmsghome.SelectAppsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SelectAppsResumeCoroutine (private val callback: SelectAppsActivity.AppsLoadedCallback, private val elapsedTime: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run () {
        // Wait until at least 800 ms have passed in total.
        val delayLeft = 800L - elapsedTime
        // E.g. elapsedTime 300 waits 500 ms, while 900 gives a negative value and skips the delay.
        if (delayLeft > 0) {
            delay(delayLeft)
        }

        // Runs as a separate launch, so run returns without waiting for showAppList.
        GlobalScope.launch(Dispatchers.Main) {
            callback.activity.showAppList()
        }
    }
}

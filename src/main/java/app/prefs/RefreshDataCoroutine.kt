/*
 * Loads each launchable activity from InstalledApps into an AppModel, fills its icon and label
 * through the activity's caches, and hands the list to onResult on the main thread. The class is
 * itself a suspend function of a CoroutineScope, and invoke just forwards to refresh.
 */
package app.prefs

import app.icon.InstalledApps
import app.renratec.widget.quickmsghome.SelectAppsActivity
import app.util.mapAsync
import app.widget.model.AppModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class RefreshDataCoroutine(
    private val activity: SelectAppsActivity,
    private val onResult: (List<AppModel>) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = refresh(scope)

    suspend fun refresh(scope: CoroutineScope) {
        val ctx = activity.applicationContext
        val infos = InstalledApps.INSTANCE
            .getLaunchableActivities(ctx, null, ctx.packageName)
        val pm = activity.packageManager
        val models = infos.mapAsync { info ->
            AppModel(info, pm).also {
                it.loadIcon(activity.iconCache)
                it.loadLabel(activity.labelCache)
            }
        }.awaitAll()
        // This runs only after awaitAll, so loadJob is cleared on the main thread right before the
        // full list is delivered.
        scope.launch(Dispatchers.Main) {
            activity.loadJob = null
            onResult(models)
        }
    }
}

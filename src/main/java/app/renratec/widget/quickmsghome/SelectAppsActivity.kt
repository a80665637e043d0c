/*
 * Lets the user pick up to five apps from a single-column list, numbering each pick in the order
 * it was made, and returns the picked package names in that order. Picks passed in through the
 * packages extra are numbered in array order. selections maps each package to its number and to
 * the row holder showing it, so removing a pick can renumber the visible rows at once. Each
 * onResume starts RefreshDataCoroutine, whose AppsLoadedCallback fills apps and refreshes the
 * grid, and onPause cancels that job; the loading snackbar appears only on the first resume and is
 * dismissed by showAppList.
 */
package app.renratec.widget.quickmsghome

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import app.analytics.logEvent
import app.prefs.RefreshDataCoroutine
import app.prefs.SelectAppsResumeCoroutine
import app.util.UiUtils
import app.widget.model.AppModel
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_select_apps.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class SelectAppsActivity : AppCompatActivity() {

    private val analytics = Analytics.getAnalytics(this)
    /**
     * Set by each onResume and cancelled and cleared in onPause, so a load started on resume is
     * cancelled when the activity pauses.
     */
    var loadJob: Job? = null

    /**
     * Replaced as a whole by AppsLoadedCallback; AppListAdapter reads it by position.
     */
    private val apps = mutableListOf<AppModel>()

    /**
     * Index 0 is the unselected icon and index n marks the nth pick, so a pick number indexes this
     * array directly; five picks use indexes 1 to 5.
     */
    private val selectedIcons = intArrayOf(
            R.drawable.ic_unselected,
            R.drawable.ic_selected_1,
            R.drawable.ic_selected_2,
            R.drawable.ic_selected_3,
            R.drawable.ic_selected_4,
            R.drawable.ic_selected_5)

    /**
     * Keyed by package name. Pick numbers stay contiguous from 1 to selectedCount, because
     * removing a pick shifts every later pick down by one.
     */
    private val selections = mutableMapOf<String, SelectionEntry>()
    /**
     * Number of current picks; a new pick takes selectedCount + 1 as its number.
     */
    private var selectedCount: Int = 0

    private var loadingSnackbar: Snackbar? = null

    val iconCache = ConcurrentHashMap<String, Bitmap>()
    val labelCache = ConcurrentHashMap<String, CharSequence>()

    /**
     * True until the first onResume, which alone shows the loading snackbar; later resumes reload
     * without it.
     */
    private var needsLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_select_apps)
        setSupportActionBar(toolbar)

        // A null or empty extra starts the screen with no picks.
        val selectedPackages = intent.getStringArrayExtra(EXTRA_PACKAGES)
        if (!selectedPackages.isNullOrEmpty()) {
            // Array position becomes the pick number: ["a", "b"] gives a = 1, b = 2 and leaves
            // selectedCount at 2.
            for (i in selectedPackages.indices) {
                val packageName = selectedPackages[i]
                selections[packageName] = SelectionEntry(i + 1, null)
                selectedCount = i + 1
            }
        }

        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        done.setOnClickListener {
            // With no picks the button is invisible, and a tap does nothing.
            if (selectedCount > 0) {
                analytics.logEvent("click_select_apps_done")
                // Sorting by pick number returns packages in pick order: picking C, then A, yields
                // [C, A] whatever order the map iterates in.
                val packages = selections.entries.sortedWith(EntryOrderComparator())
                        .map { it.key }
                        .toTypedArray()

                val data = Intent()
                data.putExtra(EXTRA_PACKAGES, packages)
                setResult(RESULT_OK, data)
                finish()
            }
        }

        // A one-span grid lays the rows out in a single column.
        apps_list.layoutManager = GridLayoutManager(this, 1)
        apps_list.adapter = AppListAdapter()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId

        if (itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        loadJob?.cancel()
        loadJob = null
    }

    override fun onResume() {
        super.onResume()

        // Taken before launching the load so the callback can measure how long loading took.
        val startTime = SystemClock.elapsedRealtime()
        if (needsLoad) {
            needsLoad = false

            val snackbar = Snackbar.make(
                    content_view,
                    R.string.snackbar_loading_apps,
                    Snackbar.LENGTH_INDEFINITE)
            // Cancel leaves the screen without setting a result.
            snackbar.setAction(R.string.action_cancel) {
                finish()
            }
            UiUtils.setActionAllCaps(snackbar, false)
            snackbar.show()

            loadingSnackbar = snackbar
        }

        val callback = AppsLoadedCallback(this, startTime)
        // Launched on every resume, not just the first, so the list is reloaded each time the
        // screen returns.
        loadJob = GlobalScope.launch(block = RefreshDataCoroutine(this, callback))
    }

    private fun updateDoneButton() {

        // Hidden rather than gone; when shown, the label carries the pick count.
        if (selectedCount <= 0) {
            done.visibility = View.INVISIBLE
        } else {
            done.visibility = View.VISIBLE
            done.text = getString(R.string.btn_done_select_apps, selectedCount)
        }
    }

    /**
     * Receives the loaded apps for the activity, keeping a reference to it and to the time the
     * load began.
     */
    class AppsLoadedCallback(val activity: SelectAppsActivity, private val startTime: Long) : (List<AppModel>) -> Unit {

        override fun invoke(apps: List<AppModel>) {
            activity.apps.clear()
            activity.apps.addAll(apps)

            // A whole-list refresh, since the list was replaced rather than edited.
            activity.apps_list.adapter?.notifyDataSetChanged()

            activity.updateDoneButton()

            val elapseTime = SystemClock.elapsedRealtime() - startTime
            // After more than 800 ms the list is shown at once; faster loads pass this callback
            // and the elapsed time to SelectAppsResumeCoroutine instead of calling showAppList
            // here.
            if (elapseTime > 800L) {
                activity.showAppList()
            } else {
                GlobalScope.launch(block = SelectAppsResumeCoroutine(this, elapseTime))
            }
        }
    }

    internal fun showAppList() {
        loadingSnackbar?.dismiss()
        loadingSnackbar = null

        // Only the first call swaps the empty view for the list; later calls just dismiss any
        // snackbar.
        if (apps_list.visibility != View.VISIBLE) {
            apps_list.visibility = View.VISIBLE
            empty_view.visibility = View.GONE
        }
    }

    /**
     * index is the pick number; holder is the row currently showing this package, or null while it
     * is not bound.
     */
    class SelectionEntry(var index: Int, var holder: AppViewHolder?)

    class EntryOrderComparator<T> : Comparator<T> {

        override fun compare(o1: T, o2: T): Int {
            // Works on map entries whose values are SelectionEntry; any other element fails the
            // casts. Orders by pick number, ascending.
            val entry1 = (o1 as Map.Entry<*, *>).value as SelectionEntry
            val entry2 = (o2 as Map.Entry<*, *>).value as SelectionEntry
            return compareValues(entry1.index, entry2.index)
        }
    }

    inner class AppListAdapter : RecyclerView.Adapter<AppViewHolder>() {

        override fun getItemCount(): Int {
            return apps.size
        }

        override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
            val app = apps[position]
            // A recycled holder no longer shows the pick it was stored for.
            holder.boundApp?.let { selections[it.packageName] }?.takeIf { it.holder === holder }?.holder = null
            holder.boundApp = app
            holder.labelView.text = app.label
            // Picked rows show their number's icon and register this holder so that renumbering
            // after a removal can reach it.
            val selection = selections[app.packageName]
            if (selection != null) {
                holder.isChecked = true
                holder.selectIcon.setImageResource(selectedIcons[selection.index])
                selection.holder = holder
            } else {
                holder.isChecked = false
                holder.selectIcon.setImageResource(selectedIcons[0])
            }

            holder.iconView.setImageBitmap(app.icon)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
            return AppViewHolder(parent)
        }
    }

    inner class AppViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(this@SelectAppsActivity).inflate(R.layout.item_select_apps, parent, false)),
            View.OnClickListener,
            Checkable {

        val iconView: ImageView = itemView.findViewById(R.id.icon)
        val labelView: TextView = itemView.findViewById(R.id.label)
        val selectIcon: AppCompatImageView = itemView.findViewById(R.id.select)

        /**
         * Backs the Checkable state; onClick reads it to choose between removing and adding a
         * pick.
         */
        var selected: Boolean = false
        var boundApp: AppModel? = null

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val app = boundApp ?: return

            if (selected) {
                isChecked = false
                selectIcon.setImageResource(selectedIcons[0])
                --selectedCount
                // The clamp keeps the count from going below zero.
                if (selectedCount < 0) selectedCount = 0

                val entry = selections.remove(app.packageName)
                if (entry != null) {
                    // Move every selection ordered after the removed one up by one place
                    for (sourceEntry in selections.values) {
                        // Example: picks A = 1, B = 2, C = 3; removing B leaves A = 1 and C = 2,
                        // and selectedCount drops to 2, so the next pick becomes number 3.
                        val removedIndex = entry.index
                        val sourceIndex = sourceEntry.index
                        if (sourceIndex > removedIndex) {
                            sourceEntry.index = sourceIndex - 1
                            // Only picks whose row is bound keep a holder. Picks without one
                            // get their new icon in onBindViewHolder when their row is bound.
                            val holder = sourceEntry.holder
                            if (holder != null) {
                                holder.selectIcon.setImageResource(selectedIcons[sourceEntry.index])
                            }
                        }
                    }
                }

                analytics.logEvent("click_select_apps_unselect_app", params = PackageExtraSetter(0, app))
            } else {
                // The cap of five matches the highest numbered icon; at the limit a message is
                // shown and no pick is added.
                if (selectedCount >= 5) {
                    Snackbar.make(content_view, R.string.reach_select_apps_limit, Snackbar.LENGTH_LONG).show()
                    analytics.logEvent("click_select_apps_select_app_reach_max")
                } else {
                    ++selectedCount
                    isChecked = true
                    // The new count is this pick's number, so it also chooses the icon.
                    selectIcon.setImageResource(selectedIcons[selectedCount])
                    selections[app.packageName] = SelectionEntry(selectedCount, this)

                    analytics.logEvent("click_select_apps_select_app", params = PackageExtraSetter(1, app))
                }
            }

            updateDoneButton()
        }

        override fun isChecked(): Boolean {
            return selected
        }

        override fun setChecked(checked: Boolean) {
            // Only the flag changes; the icon is set by the callers.
            if (checked == selected) return
            selected = checked
        }

        override fun toggle() {
            isChecked = !selected
        }

        /**
         * Supplies the event parameters by writing the app's package name under package_name into
         * the bundle it is given.
         */
        inner class PackageExtraSetter(private val kind: Int, private val app: AppModel) : (Bundle) -> Unit {

            override fun invoke(bundle: Bundle) {
                bundle.putString("package_name", app.packageName)
            }
        }
    }

    companion object {

        /**
         * Key for the package array, both read from the starting intent and written into the
         * result.
         */
        private const val EXTRA_PACKAGES = "packages"
    }
}

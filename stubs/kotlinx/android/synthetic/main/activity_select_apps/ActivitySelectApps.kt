// Stands for the Kotlin Android Extensions view accessors of activity_select_apps.
package kotlinx.android.synthetic.main.activity_select_apps

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.renratec.widget.quickmsghome.R

/**
 * These accessors look each view up again on every access, unlike Kotlin Android Extensions, which
 * caches the views found in a Kotlin activity.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.done: Button get() = findViewById(R.id.done)
val Activity.apps_list: RecyclerView get() = findViewById(R.id.apps_list)
val Activity.content_view: View get() = findViewById(R.id.content_view)
val Activity.empty_view: View get() = findViewById(R.id.empty_view)

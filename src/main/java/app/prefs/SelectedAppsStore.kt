/*
 * Keeps a list of package names as one comma-joined string in a private SharedPreferences file,
 * with an in-memory copy in front of it. All state lives in the companion object, and instance
 * returns that companion.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.renratec.widget.quickmsghome.App

/**
 * 保存选中的app包名
 */
class SelectedAppsStore {
companion object {
    val instance get() = this

    val prefs: SharedPreferences =
        App.get()
            .getSharedPreferences(
                App.get().packageName + ".app_widget",
                Context.MODE_PRIVATE
            )


    private const val KEY_PKG_NAMES = "select_app_package_names"

    /**
     * Rewrites the stored list in normalised form.
     */
    init {
        savePackageNames(readList(KEY_PKG_NAMES))
    }

    private fun readList(key: String): Array<String>? {
        val value: String? = prefs.getString(key, null)
        // For example, "a, b,,c" becomes [a, b, c], while a missing or empty value gives null.
        return if (value.isNullOrEmpty()) null else value.split(",")
            .map {
                it.trim()
            }.filter {
                !TextUtils.isEmpty(it)
            }.toTypedArray()
    }

    private var cachedPackageNames: Array<String>? = null

    /**
     * 保存app的包名
     */
    fun savePackageNames(pkgNames: Array<String>?) {
        cachedPackageNames = pkgNames
        with(prefs.edit()) {
            // A null or empty list removes the key, so a later read returns null.
            if (pkgNames == null || pkgNames.isEmpty()) {
                remove(KEY_PKG_NAMES)
            } else {
                putString(KEY_PKG_NAMES, pkgNames.joinToString(","))
            }
            apply()
        }
    }

    /**
     * 获取app的包名
     */
    fun getPackageNames(): Array<String>? {
        // A null or empty copy triggers a fresh read of the stored value, and any other copy is
        // returned as it is.
        return if (cachedPackageNames == null || cachedPackageNames!!.isEmpty()) {
            cachedPackageNames = readList(KEY_PKG_NAMES)
            cachedPackageNames
        } else cachedPackageNames
    }
}
}

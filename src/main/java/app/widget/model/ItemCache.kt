package app.widget.model

/**
 * The widget's items in order, and the same items by package name.
 */
class ItemCache(items: List<AppWidgetItemModel>?) {
    val list = ArrayList<AppWidgetItemModel>(items ?: emptyList())
    val map = list.associateByTo(HashMap()) { it.packageName }

    fun size() = list.size

    fun clear() {
        list.clear()
        map.clear()
    }
}

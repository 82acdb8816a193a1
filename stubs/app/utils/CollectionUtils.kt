// Stand-in for CleverTap's collection helper (renamed): a copy of the list without null entries.
package app.utils

object CollectionUtils {
    @JvmStatic
    fun toArrayList(list: ArrayList<*>): ArrayList<Any> = list.filterNotNullTo(ArrayList())
}

// Stand-in for CleverTap's profile change (renamed): the old and new value.
package changes

data class ChangeEntry(val oldValue: Any?, val newValue: Any?)

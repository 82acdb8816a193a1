// Stand-in for CleverTap's CTInboxListViewFragment (renamed): the inbox list a message row belongs to; counts the rows it has shown.
package app.inbox

class InboxFragment {
    @JvmField
    val shown = LinkedHashSet<Int>()
}

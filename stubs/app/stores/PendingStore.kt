// Stand-in for CleverTap's pending-events store (renamed): its queued items.
package app.stores

class PendingStore {
    @JvmField
    val items = ArrayList<Any?>()

    fun clear() = synchronized(items) { items.clear() }
}

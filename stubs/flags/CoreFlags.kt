// Stand-in for flags.CoreFlags, CleverTap's product config state (renamed): refresh() marks when it was last refreshed.
package flags

class CoreFlags {
    @JvmField var refreshedAt = 0L

    fun refresh() {
        refreshedAt = System.currentTimeMillis()
    }
}

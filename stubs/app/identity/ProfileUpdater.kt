// Stand-in for CleverTap's profile pusher (renamed): merges pushed values into the current profile.
package app.identity

class ProfileUpdater {
    @JvmField
    val profile = HashMap<Any?, Any?>()

    fun push(values: Map<*, *>) {
        synchronized(profile) { profile.putAll(values) }
    }
}

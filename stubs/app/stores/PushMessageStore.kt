// Stand-in for CleverTap's push-id store (renamed): push ids and when they expire.
package app.stores

class PushMessageStore {
    @JvmField
    val expiries = HashMap<String, Long>()

    fun store(expiry: Long, pushId: String) {
        synchronized(expiries) { expiries[pushId] = expiry }
    }
}

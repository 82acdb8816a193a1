package app.dispatch2

/**
 * The cache a session update fills (kind 20): the items by id and whether they changed since the last refresh.
 * Each [session.SessionState] holds one.
 */
class SessionCacheController {
    class Cache {
        @JvmField val items: MutableMap<Any, Any?> = LinkedHashMap()
    }

    class Registry {
        @JvmField val cache = Cache()
    }

    @JvmField val registry = Registry()
    @JvmField var dirty = false

    /** A refresh takes in the changes: the cache is clean again. */
    fun refresh() {
        dirty = false
    }
}

package app.dispatch2

import session.SessionState
import java.util.WeakHashMap

/**
 * The cache a session update fills (kind 20): the items by id, whether they changed since the last refresh, and the
 * session's label. Kept beside each [SessionState], which holds none of them itself.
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
    @JvmField var refreshes = 0

    /** A refresh takes in the changes: the cache is clean again. */
    fun refresh() {
        refreshes++
        dirty = false
    }
}

private val controllers = WeakHashMap<SessionState, SessionCacheController>()
private val labels = WeakHashMap<SessionState, String>()

val SessionState.controller: SessionCacheController
    get() = synchronized(controllers) { controllers.getOrPut(this) { SessionCacheController() } }

var SessionState.label: String
    get() = synchronized(labels) { labels[this] ?: "" }
    set(value) = synchronized(labels) { labels[this] = value }

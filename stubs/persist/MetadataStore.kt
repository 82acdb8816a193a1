// Stand-in for persist.MetadataStore, Crashlytics' per-session metadata store (renamed): user id, keys and entries by session.
package persist

class MetadataStore {
    @JvmField val userIds = HashMap<String, String?>()
    @JvmField val keys = HashMap<String, Map<*, *>>()
    @JvmField val internalKeys = HashMap<String, Map<*, *>>()
    @JvmField val entries = HashMap<String, List<*>>()

    @Synchronized fun writeUserId(sessionId: String, userId: String?) { userIds[sessionId] = userId }

    @Synchronized fun writeKeys(sessionId: String, values: Map<*, *>, internal: Boolean) {
        (if (internal) internalKeys else keys)[sessionId] = HashMap(values)
    }

    @Synchronized fun writeEntries(sessionId: String, values: List<*>) { entries[sessionId] = ArrayList(values) }
}

// Stand-in for a CameraX session-entry processor (renamed): keeps each entry it is handed under its key.
package shared

import video.SessionKey

class EntryProcessor {
    @JvmField val processed = LinkedHashMap<SessionKey, Map.Entry<*, *>>()

    fun process(key: SessionKey, entry: Map.Entry<*, *>) {
        processed[key] = entry
    }
}

package app.profile.diff

import org.json.JSONObject

/** Merges a nested object key by key through the merger, extending the path. */
class MergeCallback(val merger: JsonMerger, val kind: Int) : JsonMergeHandler {
    override fun mergeValue(target: JSONObject, source: JSONObject, path: String, changes: MutableMap<String, ChangeEntry>) {
        for (key in source.keys()) {
            val childPath = if (path.isEmpty()) key else "$path.$key"
            merger.mergeKey(target, key, source.get(key), childPath, changes, this)
        }
    }
}

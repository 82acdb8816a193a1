package app.profile.diff

import org.json.JSONObject

/** Merges a profile update key by key, applying deletions. */
interface JsonMerger {
    fun mergeKey(target: JSONObject, key: String, sourceValue: Any, currentPath: String, changes: MutableMap<String, ChangeEntry>, context: JsonMergeHandler)

    fun mergeObjects(target: JSONObject, source: JSONObject)

    fun applyDeletion(parent: JSONObject, key: String, value: Any, path: String, changes: MutableMap<String, ChangeEntry>)
}

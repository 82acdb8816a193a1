package app.profile.diff

import org.json.JSONObject

/** Merges a nested object of a profile update into the stored one. */
interface JsonMergeHandler {
    fun mergeValue(target: JSONObject, source: JSONObject, path: String, changes: MutableMap<String, ChangeEntry>)
}

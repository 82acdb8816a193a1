/*
 * Records removed values and replaced arrays into a change map keyed by dotted path, converting
 * JSON values to plain lists and maps through CredentialDataParser.
 */
package app.profile.diff

import org.json.JSONArray
import org.json.JSONObject

/** Records profile changes under their paths. */
object CredentialHolder {
    @JvmStatic
    fun recordArrayChange(path: String, before: JSONArray, after: JSONArray, changes: MutableMap<String, ChangeEntry>) {
        // The whole array is one entry holding the before and after lists, not one entry per
        // index.
        changes[path] = ChangeEntry(CredentialDataParser.parse(before), CredentialDataParser.parse(after))
    }

    @JvmStatic
    fun recordObjectChange(removed: JSONObject, path: String, changes: MutableMap<String, ChangeEntry>) {
        for (key in removed.keys()) {
            val value = removed.get(key)
            val childPath = if (path.isEmpty()) key else "$path.$key"
            // Nested objects recurse so that only leaves are recorded, each with a null new value.
            // Removing {"x":{"y":2}} at "p" records "p.x.y" as (2, null).
            if (value is JSONObject) recordObjectChange(value, childPath, changes)
            else changes[childPath] = ChangeEntry(CredentialDataParser.parse(value), null)
        }
    }
}

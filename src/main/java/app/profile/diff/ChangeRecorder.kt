/*
 * Records profile changes into a map keyed by dotted path, with each value normalized through
 * CredentialDataParser. An added nested object is flattened, so each leaf becomes its own entry
 * with no old value.
 */
package app.profile.diff

import changes.ChangeEntry
import org.json.JSONObject
import parse.CredentialDataParser

/** Records profile changes under their paths. */
class ChangeRecorder {
    companion object {
        @JvmStatic
        fun recordChange(path: String, oldValue: Any?, newValue: Any?, changes: MutableMap<String?, ChangeEntry?>) {
            // A later record for the same path replaces the earlier entry.
            changes[path] = ChangeEntry(CredentialDataParser.normalize(oldValue), CredentialDataParser.normalize(newValue))
        }

        @JvmStatic
        fun addNestedChanges(added: JSONObject, path: String, changes: MutableMap<String?, ChangeEntry?>) {
            for (key in added.keys()) {
                val value = added.get(key)
                // Top-level keys get no leading dot: adding {"a":{"b":1}} under "" recurses with
                // path "a" and records "a.b" as (null, 1).
                val childPath = if (path.isEmpty()) key else "$path.$key"
                if (value is JSONObject) addNestedChanges(value, childPath, changes)
                else changes[childPath] = ChangeEntry(null, CredentialDataParser.normalize(value))
            }
        }
    }
}

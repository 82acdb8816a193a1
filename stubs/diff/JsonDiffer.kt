// Stand-in for CleverTap's profile differ (renamed): applies one object onto another, recording changes.
package diff

import changes.ChangeEntry
import org.json.JSONObject

interface JsonDiffer {
    fun diff(target: JSONObject, source: JSONObject, path: String, changes: MutableMap<String?, ChangeEntry?>)
}

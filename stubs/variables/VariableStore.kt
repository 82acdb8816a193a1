// Stand-in for variables.VariableStore, CleverTap's variables cache (renamed): the raw variables JSON in preferences.
package variables

import android.content.SharedPreferences

class VariableStore(private val preferences: SharedPreferences) {
    fun readRaw(): String? = preferences.getString("variables", null)

    fun writeRaw(data: String) {
        preferences.edit().putString("variables", data).commit()
    }
}

// Stand-in for app.support.SupportHelpers, an R8-merged object of library helpers: the app's default
// preferences, and the RUM action target parser (a copy of the target object).
package app.support

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.JsonObject

object SupportHelpers {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    @JvmStatic
    fun parseActionTarget(json: JsonObject): JsonObject = json.deepCopy()
}

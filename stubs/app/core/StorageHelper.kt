// Stand-in for CleverTap's StorageHelper (renamed): the SDK's preferences, optionally a named sub-file.
package app.core

import android.content.Context
import android.content.SharedPreferences

object StorageHelper {
    @JvmStatic
    fun getPreferences(context: Context, namespace: String?): SharedPreferences =
        context.getSharedPreferences(if (namespace == null) "WizRocket" else "WizRocket_$namespace", Context.MODE_PRIVATE)
}

// Stand-in for Firebase Messaging's preferences helper (renamed): its shared preferences file.
package prefs

import android.content.Context
import android.content.SharedPreferences

object PreferenceUtils {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
}

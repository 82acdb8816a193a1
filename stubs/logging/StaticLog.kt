// Stand-in for CleverTap's Logger statics (renamed): debug under a tag.
package logging

import android.util.Log

object StaticLog {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}

// Stand-in for CleverTap's Logger (renamed): logs under a tag.
package ctlog

import android.util.Log

object TagLogger {
    @JvmStatic
    fun verbose(tag: String, message: String) {
        Log.v(tag, message)
    }
}

// Stand-in for CleverTap's Logger statics (renamed): log under an account id.
package sdklog

import android.util.Log

object Logger2 {
    @JvmStatic
    fun log(accountId: String, message: String) {
        Log.d("CleverTap:$accountId", message)
    }
}

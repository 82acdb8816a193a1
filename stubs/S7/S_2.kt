// Stand-in for S7.S_2, the Facebook SDK's URL helper under its R8 name: a() builds an https URI with the bundle as its query.
package S7

import android.net.Uri
import android.os.Bundle

object S_2 {
    @JvmStatic
    fun a(params: Bundle, authority: String, path: String): Uri {
        val builder = Uri.Builder().scheme("https").authority(authority).path(path)
        for (key in params.keySet()) {
            val value = params.get(key)
            if (value is String) builder.appendQueryParameter(key, value)
        }
        return builder.build()
    }
}

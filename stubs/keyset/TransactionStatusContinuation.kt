// Stand-in for keyset.TransactionStatusContinuation, the renamed Tink AndroidKeysetManager builder (an
// R8-merged class; kind kept). build() reads the keyset from the preference file or makes and stores a new
// one; the Android keystore master key can't be had here, so the keyset is stored unwrapped.
package keyset

import android.content.Context
import android.util.Base64
import com.google.android.gms.internal.firebase_auth_api.h1
import java.security.SecureRandom

class TransactionStatusContinuation(@JvmField val kind: Int) {
    @JvmField var context: Context? = null
    @JvmField var keysetName: String? = null
    @JvmField var prefFileName: String? = null
    @JvmField var keyTemplate: Any? = null
    @JvmField var masterKeyUri: String? = null

    fun build(): h1 {
        val prefs = context!!.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
        prefs.getString(keysetName, null)?.let { return h1(Base64.decode(it, Base64.NO_WRAP)) }
        val key = ByteArray(keyTemplate as Int).also { SecureRandom().nextBytes(it) }
        prefs.edit().putString(keysetName, Base64.encodeToString(key, Base64.NO_WRAP)).apply()
        return h1(key)
    }
}

// Stand-in for credentials.CustomCredential, the renamed androidx.credentials CustomCredential.
package credentials

import android.os.Bundle

class CustomCredential(@JvmField val type: String, @JvmField val data: Bundle)

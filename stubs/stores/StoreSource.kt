// Stand-in for CleverTap's preference-backed key-value store (renamed): a named SharedPreferences file, its values
// encrypted by the decryptor when one is given.
package stores

import android.content.SharedPreferences
import crypto.Decryptor

class StoreSource(@JvmField val preferences: SharedPreferences, @JvmField val decryptor: Decryptor?)

// Stand-in for E7.i_2, the Prirador SDK's error reporter (R8 name): R reports an error under a key to the log.
package E7

import android.util.Log

object i_2 {
    @JvmStatic
    fun R(key: String, error: Exception) {
        Log.e("Prirador", key, error)
    }
}

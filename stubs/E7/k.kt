// Stand-in for E7.k, R8-named CleverTap helpers: E() the log tag of an instance (its account id).
package E7

import com.clevertap.android.sdk.CleverTapInstanceConfig

object k {
    @JvmStatic fun E(config: CleverTapInstanceConfig): String? = config.a
}

// Stand-in for CleverTap's product config controller (renamed): its defaults and the account config.
package app.productconfig

import com.clevertap.android.sdk.CleverTapInstanceConfig

class DefaultsHolder(@JvmField val config: CleverTapInstanceConfig) {
    @JvmField
    val defaults = HashMap<String, String>()
}

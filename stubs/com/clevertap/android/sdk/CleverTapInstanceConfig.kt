// Stand-in for CleverTap's CleverTapInstanceConfig under the R8 field names the code reads (the served
// clevertap-android-sdk names its members otherwise): the account's id, token and region settings.
package com.clevertap.android.sdk

class CleverTapInstanceConfig(
    @JvmField val accountId: String,
    @JvmField val accountToken: String?,
) {
    @JvmField var logger: Any? = null
    @JvmField var u: Any? = null
    @JvmField var b: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
}

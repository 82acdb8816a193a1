// Stand-in for CleverTap's CleverTapInstanceConfig under the R8 names the code uses (a the account id, c() the logger, e() logs under a tag); the CleverTap AAR is kept off the class path.
// Also read by plain names (accountId, logger) and by the R8 fields u, b, d, e, f that the network manager's lambda passes on; h turns feature flags off, w is the encryption level.
package com.clevertap.android.sdk

import logging.Logger2

class CleverTapInstanceConfig(@JvmField val a: String, @JvmField val accountToken: String?) {
    @JvmField val logger = Logger2()
    @JvmField val accountId: String = a
    @JvmField var u: Any? = null
    @JvmField var b: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    // Whether the app sets its own CleverTap ids (no generated id).
    @JvmField var n: Boolean = false
    @JvmField var h: Boolean = false
    @JvmField var w: Int = 0

    // The logger as the Java callers name it (app.logging.Logger2, whose members are static).
    fun c(): app.logging.Logger2 = app.logging.Logger2()

    fun e(tag: String, message: String) {
        logger.verbose("$a:$tag", message)
    }
}

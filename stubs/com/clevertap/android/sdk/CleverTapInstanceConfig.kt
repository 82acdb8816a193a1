// Stand-in for CleverTap's CleverTapInstanceConfig under the R8 names the code uses (a the account id, c() the logger, e() logs under a tag); the CleverTap AAR is kept off the class path.
package com.clevertap.android.sdk

import logging.Logger2

class CleverTapInstanceConfig(@JvmField val a: String, @JvmField val accountToken: String?) {
    private val logger = Logger2()

    fun c(): Logger2 = logger

    fun e(tag: String, message: String) {
        logger.verbose("$a:$tag", message)
    }
}

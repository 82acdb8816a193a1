// Stand-in for Firebase Auth's GenericIdpActivity (not served) under its R8 names (c the logger, t() gives up the sign-in).
package com.google.firebase.auth.internal

import android.app.Activity
import authlog.LoggerCat

open class GenericIdpActivity : Activity() {
    fun t() {
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        @JvmField
        val c = LoggerCat("GenericIdpActivity")
    }
}

// Stand-in for an obfuscated Firebase Auth error table (firebase_auth_api.z_2): a maps a status code to its error code and message; a(Status) builds the exception.
package com.google.android.gms.internal.firebase_auth_api

import android.util.Pair
import android.util.SparseArray
import com.google.firebase.FirebaseException
import com.google.android.gms.common.api.Status

object z_2 {
    @JvmField
    val a = SparseArray<Pair<String, String>>().apply {
        put(17007, Pair.create("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."))
        put(17012, Pair.create("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL", "An account already exists with the same email address but different sign-in credentials."))
        put(17025, Pair.create("ERROR_CREDENTIAL_ALREADY_IN_USE", "This credential is already associated with a different user account."))
        put(17078, Pair.create("ERROR_MULTI_FACTOR_AUTH_REQUIRED", "Please complete a second factor challenge to finish signing into this account."))
    }

    @JvmStatic
    fun b(code: Int): String = a.get(code)?.first ?: "ERROR_INTERNAL_ERROR"

    @JvmStatic
    fun c(message: String, status: Status): String {
        val detail = status.statusMessage
        return if (detail.isNullOrEmpty()) message else "$message [ $detail ]"
    }

    @JvmStatic
    fun a(status: Status): FirebaseException {
        val pair = a.get(status.statusCode)
        return FirebaseException(c(pair?.second ?: "An internal error has occurred.", status))
    }
}

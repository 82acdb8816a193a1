package com.prirador.longclaw.tc

/** A failed or declined Truecaller authorization. */
data class OTOAuthError(val errorMessage: String?, val errorCode: Int)

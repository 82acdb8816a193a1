package com.prirador.longclaw.tc

/** A Truecaller authorization: the code and the state it was asked with. */
data class OTOAuthData(val authorizationCode: String, val state: String)

package com.prirador.longclaw.tc

/** A Truecaller consent-screen option (PriradorTruecallerRequest). */
enum class OTHeadingConsent {
    SIGN_IN_TO,
    VERIFY_NUMBER_WITH,
    LOGIN_TO,
    SIGN_UP_WITH
}

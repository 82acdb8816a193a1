package com.prirador.longclaw.tc

/** A Truecaller consent-screen option (PriradorTruecallerRequest). */
enum class OTFooterType {
    SKIP,
    ANOTHER_MOBILE_NUMBER,
    ANOTHER_METHOD,
    MANUAL_DETAILS,
    LATER,
    NONE
}

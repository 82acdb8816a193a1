package com.prirador.longclaw.tc

/** A Truecaller consent-screen option (PriradorTruecallerRequest). */
enum class OTLoginPrefixText {
    GET_STARTED,
    CONTINUE,
    PLACE_ORDER,
    COMPLETE_ORDER
}

package com.prirador.longclaw.tc

/** A Truecaller consent-screen option (PriradorTruecallerRequest). */
enum class OTVerifyOption {
    OTHERS,
    TRUECALLER_ONLY
}

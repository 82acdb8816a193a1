package com.prirador.longclaw.tc

/** A Truecaller consent-screen option (PriradorTruecallerRequest). */
enum class OTCtaText {
    PROCEED,
    CONTINUE,
    ACCEPT,
    CONFIRM
}

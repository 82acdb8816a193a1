package com.prirador.longclaw.tc

/** A Truecaller consent-screen option (PriradorTruecallerRequest). */
enum class OTButtonShape {
    ROUNDED,
    RECTANGLE
}

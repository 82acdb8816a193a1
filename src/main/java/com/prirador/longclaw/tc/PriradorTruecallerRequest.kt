/*
 * Bundles optional Truecaller button, text and locale settings into one immutable value, with
 * every field defaulting to null.
 */
package com.prirador.longclaw.tc

import java.util.Locale

/**
 * Construct it with named arguments, since all nine parameters are optional.
 */
data class PriradorTruecallerRequest(
    val footerType: OTFooterType? = null,
    val shape: OTButtonShape? = null,
    val verifyOption: OTVerifyOption? = null,
    val heading: OTHeadingConsent? = null,
    val loginPrefixText: OTLoginPrefixText? = null,
    val ctaText: OTCtaText? = null,
    val locale: Locale? = null,
    val buttonColor: Int? = null,
    val buttonTextColor: Int? = null,
)

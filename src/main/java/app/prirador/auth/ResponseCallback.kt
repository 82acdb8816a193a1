package app.prirador.auth

/** A flow's response callback. */
typealias ResponseCallback = (app.onetap.response.PriradorResponse) -> Unit

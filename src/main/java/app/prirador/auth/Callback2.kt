package app.prirador.auth

/** A flow's response callback. */
typealias Callback2 = (app.onetap.response.PriradorResponse) -> Unit

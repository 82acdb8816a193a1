package callback

/** A login's response callback. */
typealias AuthCallback = (app.onetap.response.PriradorResponse) -> Unit

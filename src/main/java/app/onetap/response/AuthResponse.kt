package app.onetap.response

/** A response to the app, under the name the external-provider and dispatch code use. */
typealias AuthResponse = PriradorResponse

package app.model

/** A response to the app, under the name the passkey flow uses. */
typealias AuthResponse = app.onetap.response.PriradorResponse

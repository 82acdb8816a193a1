package app.model

/** The app's login request, under the name the passkey flow uses. */
typealias AuthRequest = app.onetap.response.IntentRequest

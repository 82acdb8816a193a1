package auth

/** The login SDK's shared state, under the name its interceptors use. */
typealias SdkState = app.prirador.auth.PriradorSdk

package sdk

/** The login SDK's shared state, under the name the intent body uses. */
typealias SdkSession = app.prirador.auth.PriradorSdk

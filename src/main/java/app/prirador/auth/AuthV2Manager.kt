package app.prirador.auth

/** The manager under the name its older coroutine bodies use. */
typealias AuthV2Manager = PriradorV2Manager

/** The manager as the owner of provider sign-ins. */
typealias SdkEngine = PriradorV2Manager

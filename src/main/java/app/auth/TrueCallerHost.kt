package app.auth

/**
 * The host of the auth handlers: the PriradorV2Manager that owns them.
 */
interface TrueCallerHost

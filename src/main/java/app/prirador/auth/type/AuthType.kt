package app.prirador.auth.type

/**
 * Which flow the manager is running: a plain login (DefaultAuthType) or OneTap (OnetapAuthType),
 * which keeps non-ONETAP responses from the app.
 */
abstract class AuthType

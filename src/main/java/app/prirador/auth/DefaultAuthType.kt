package app.prirador.auth

import app.prirador.auth.type.AuthType

/** The plain login flow: every response reaches the app. */
object DefaultAuthType : AuthType()

package app.auth

/**
 * The manager as the owner of a Credential Manager request.
 */
interface AuthProvider

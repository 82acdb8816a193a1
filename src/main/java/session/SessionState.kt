package session

/** The login session's state; [Active] while a session JWT is held. */
sealed class SessionState

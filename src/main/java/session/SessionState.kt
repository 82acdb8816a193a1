package session

import app.dispatch2.SessionCacheController

/** The login session's state; [Active] while a session JWT is held. */
sealed class SessionState {
    /** The cache a session update fills (DispatchRunnable kind 20) and the session's label. */
    val controller = SessionCacheController()
    var label: String = ""
}

package session

import storage.PlayerComponents

/** The login SDK's one session store (the session refresh polls it). */
object SessionManager {
    val store = PlayerComponents()
}

/*
 * Holds a session id as an immutable value with data-class equality.
 */
package dispatch

internal data class SessionDetails(val sessionId: String)

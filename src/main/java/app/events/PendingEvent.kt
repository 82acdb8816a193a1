/*
 * Holds one failed event row's id, type and body.
 */
package app.events

data class PendingEvent(
    val id:        Long,
    val eventType: String,
    val body:      String
)

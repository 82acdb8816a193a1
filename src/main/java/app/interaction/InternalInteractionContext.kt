/*
 * Immutable record of a view id, action type and event creation time in nanoseconds.
 */
package app.interaction

import app.action.ActionType

internal data class InternalInteractionContext(
    val viewId: String,
    val actionType: ActionType,
    val eventCreatedAtNanos: Long
)

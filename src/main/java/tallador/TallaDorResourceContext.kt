package tallador

/**
 * Context of a network-settled resource event: the id of the requested resource,
 * the time the event was created and the time the view was created, if known.
 */
data class TallaDorResourceContext(
    val resourceId: String,
    val eventCreatedAtNanos: Long,
    val viewCreatedTimestamp: Long?
)

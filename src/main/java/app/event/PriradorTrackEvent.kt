/*
 * Carries an event's type, action and name plus nullable request details, without the ids and
 * timestamp that TrackEvent holds.
 */
package app.event

data class PriradorTrackEvent(
    val eventType: EventSource,
    val action: LogType,
    val eventName: String,
    val url: String?,
    val statusCode: Int?,
    val data: Map<String, Any>?,
    val requestId: String?,
    val errorCode: String?,
    val token: String?,
    val asId: String?
)

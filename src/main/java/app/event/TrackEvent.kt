/*
 * Full tracked-event record: the PriradorTrackEvent fields plus installation, session and app ids,
 * an occurredAt time and a numeric eventId, each tagged with a b_2 key.
 */
package app.event

import Ec.b_2

/**
 * Keys differ from property names only for installationId (inid), sessionId (tsid) and requestId
 * (xRequestId).
 */
data class TrackEvent(
    @b_2("inid")
    val installationId: String,
    @b_2("tsid")
    val sessionId: String,
    @b_2("appId")
    val appId: String,
    @b_2("eventType")
    val eventType: EventSource,
    @b_2("action")
    val action: LogType,
    @b_2("eventName")
    val eventName: String,
    @b_2("url")
    val url: String?,
    @b_2("statusCode")
    val statusCode: Int?,
    @b_2("data")
    val data: Map<String, Any>?,
    @b_2("occurredAt")
    val occurredAt: Long,
    @b_2("xRequestId")
    val requestId: String?,
    @b_2("errorCode")
    val errorCode: String?,
    @b_2("token")
    val token: String?,
    @b_2("asId")
    val asId: String?,
    @b_2("eventId")
    val eventId: Long = 0L,
)

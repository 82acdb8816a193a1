/*
 * Full tracked-event record: the PriradorTrackEvent fields plus installation, session and app ids,
 * an occurredAt time and a numeric eventId, each tagged with a SerializedName key.
 */
package app.event

import com.google.gson.annotations.SerializedName

/**
 * Keys differ from property names only for installationId (inid), sessionId (tsid) and requestId
 * (xRequestId).
 */
data class TrackEvent(
    @SerializedName("inid")
    val installationId: String,
    @SerializedName("tsid")
    val sessionId: String,
    @SerializedName("appId")
    val appId: String,
    @SerializedName("eventType")
    val eventType: EventSource,
    @SerializedName("action")
    val action: LogType,
    @SerializedName("eventName")
    val eventName: String,
    @SerializedName("url")
    val url: String?,
    @SerializedName("statusCode")
    val statusCode: Int?,
    @SerializedName("data")
    val data: Map<String, Any>?,
    @SerializedName("occurredAt")
    val occurredAt: Long,
    @SerializedName("xRequestId")
    val requestId: String?,
    @SerializedName("errorCode")
    val errorCode: String?,
    @SerializedName("token")
    val token: String?,
    @SerializedName("asId")
    val asId: String?,
    @SerializedName("eventId")
    val eventId: Long = 0L,
)

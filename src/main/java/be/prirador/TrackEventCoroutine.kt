package be.prirador

import app.event.PriradorTrackEvent
import app.event.TrackEvent

/**
 * trackEventUseCase is lateinit, so calling this before PriradorSdk.initialize throws. Session and
 * app ids are read at call time, and the timestamp is wall-clock milliseconds.
 */
internal suspend fun trackEventCoroutine(eventData: PriradorTrackEvent) {
    PriradorSdk.trackEventUseCase.awaitResult(
        TrackEvent(
            installationId = SessionInfo.installationId,
            sessionId = SessionInfo.sessionId,
            appId = PriradorSdk.appId,
            eventType = eventData.eventType,
            action = eventData.action,
            eventName = eventData.eventName,
            url = eventData.url,
            statusCode = eventData.statusCode,
            data = eventData.data,
            occurredAt = System.currentTimeMillis(),
            requestId = eventData.requestId,
            errorCode = eventData.errorCode,
            token = eventData.token,
            asId = eventData.asId
        )
    )
}

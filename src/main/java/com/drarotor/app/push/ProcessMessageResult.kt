/*
 * Passes the payload to the service's processor and returns its result unchanged.
 */
package com.drarotor.app.push

internal suspend fun ChatFirebaseMessagingService.processMessageResult(data: Map<String, String>): FcmMessageProcessor.ProcessResult {
    return processor.processMessage(data)
}

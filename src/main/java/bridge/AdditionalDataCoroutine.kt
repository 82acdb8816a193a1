/*
 * Builds integration data from a single attribute and passes it to the shared FenbeLor instance.
 * The result, or any thrown Exception, goes to the callback on the main dispatcher.
 */
package bridge

import io.fenbelor.sdk.FenbeLor
import io.fenbelor.sdk.models.IntegrationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun additionalData(
    attributes: Map<String, Any?>,
    callback: MethodChannelResult
) {
    try {
        // The as? cast gives null when the key is missing or holds a non-String value.
        val additionalData = IntegrationData(
            clevertap_id = attributes["clevertap_id"] as? String
        )
        val result = FenbeLor.getInstance().setAdditionalData(additionalData)

        withContext(Dispatchers.Main) {
            replySuccess(callback, result)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            replyError(callback, e)
        }
    }
}

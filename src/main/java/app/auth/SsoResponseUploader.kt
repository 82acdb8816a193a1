/*
 * Sends the held JSON response, as a string under ssoSdkResponse, to the submitter's authenticate
 * call.
 */
package app.auth

import org.json.JSONObject

internal class SsoResponseUploader(
    private val submitter: SsoSubmitter,
    private val response: JSONObject
) {

    suspend fun upload() {
        val body = mapOf("ssoSdkResponse" to response.toString())

        submitter.authenticate(body)
    }
}

/*
 * Shapes of the backend's replies; data is a loose map that may be null, and getAttributionData
 * turns null into an empty map.
 */
package io.fenbelor.sdk.models.response

data class BaseResponse(
    val success: Boolean,
    val message: String?,
)

data class AttributionDataResponse(
    val success: Boolean,
    val data: Map<String, Any?>?,
)

data class DeeplinkResponse(
    val success: Boolean,
    val data: Map<String, Any?>?,
)

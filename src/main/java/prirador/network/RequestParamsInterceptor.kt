/*
 * Adds the SDK's identifying parameters to each outgoing request before it proceeds down the
 * chain. GET requests get them as query parameters, and POST requests with a body get them merged
 * into the JSON object. Any other method, or a POST without a body, passes unchanged. Values are
 * read from SdkInitializer, SdkState, SessionInfo and DeviceInfo on every request, so those must
 * be set up before the first call.
 */
package prirador.network

import app.prirador.auth.SdkInitializer
import auth.SdkState
import device.DeviceInfo
import be.prirador.SessionInfo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import okio.Buffer
import org.json.JSONObject
import java.nio.charset.StandardCharsets

/**
 * OkHttp [Interceptor] that injects request parameters (tsId, origin, appId, etc.)
 * into outgoing requests.
 *
 * For GET requests: appends parameters as query parameters.
 * For POST requests with a JSON body: inserts parameters into the JSON body.
 */
internal class RequestParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val chain = chain as RealInterceptorChain
        var request = chain.request()
        when {
            request.method.equals("GET", ignoreCase = true) -> {
                val urlBuilder = request.url.newBuilder()
                // addQueryParameter appends rather than replaces, so a parameter the caller
                // already put in the URL under the same name is sent twice.
                urlBuilder.addQueryParameter("origin", "https://auth-service.example")
                // GET requests mark version V3, while the POST branch writes V4.
                urlBuilder.addQueryParameter("version", "V3")
                val sdkInitializer = SdkInitializer
                urlBuilder.addQueryParameter("tsId", sdkInitializer.getClientId())
                urlBuilder.addQueryParameter(
                    "inId",
                    SessionInfo.installationId
                )
                urlBuilder.addQueryParameter("isHeadless", "true")
                urlBuilder.addQueryParameter("platform", "android")
                urlBuilder.addQueryParameter("isLoginPage", "false")
                urlBuilder.addQueryParameter("packageName", sdkInitializer.getPackageName())
                urlBuilder.addQueryParameter("package", sdkInitializer.getPackageName())
                // uid is skipped when null or blank; token and asId below are skipped only when
                // empty.
                SdkState.getUid()?.let {
                    if (!it.isBlank()) urlBuilder.addQueryParameter("uid", SdkState.getUid())
                }
                if (SdkState.getClientToken().isNotEmpty()) {
                    urlBuilder.addQueryParameter("token", SdkState.getClientToken())
                }
                if (SdkState.getClientId().isNotEmpty()) {
                    urlBuilder.addQueryParameter("asId", SdkState.getClientId())
                }
                urlBuilder.addQueryParameter("appId", sdkInitializer.getAppId())
                urlBuilder.addQueryParameter("loginUri", SdkState.getRedirectUri())
                // deviceInfo and metadata are sent as the toString of those objects, URL-encoded
                // as query values.
                urlBuilder.addQueryParameter("deviceInfo", SdkInitializer.appInfoHolder.deviceInfo.toString())
                urlBuilder.addQueryParameter("metadata", SdkInitializer.appInfoHolder.buildInfoPayload().toString())
                // rsId is added only while a pending token exists.
                SdkState.getPendingToken()?.let {
                    urlBuilder.addQueryParameter("rsId", it)
                }
                request = request.newBuilder().url(urlBuilder.build()).build()
                return chain.proceed(request)
            }

            request.method.equals("POST", ignoreCase = true) -> {
                val originalBody = request.body
                if (originalBody != null) {
                    val buffer = Buffer()
                    // The body is written into a buffer and parsed as a JSON object. A body that
                    // is not a JSON object makes JSONObject throw, and that exception leaves
                    // intercept, so the request is not sent.
                    originalBody.writeTo(buffer)
                    val charset = StandardCharsets.UTF_8
                    val bodyString = buffer.readString(buffer.size, charset)
                    val json = JSONObject(bodyString)
                    // put overwrites existing keys, so these values replace any same-named fields
                    // the caller sent.
                    json.put("origin", "https://auth-service.example")
                    json.put("version", "V4")

                    val sdkInitializer = SdkInitializer
                    json.put("tsId", sdkInitializer.getClientId())
                    json.put("inId", SessionInfo.installationId)
                    json.put("deviceInfo", SdkInitializer.appInfoHolder.deviceInfo.toString())
                    json.put("loginUri", SdkState.getRedirectUri())
                    json.put("appId", sdkInitializer.getAppId())
                    // Here isHeadless is a JSON boolean and platform is HEADLESS, whereas the GET
                    // branch sends the string "true" and "android".
                    json.put("isHeadless", true)
                    json.put("packageName", sdkInitializer.getPackageName())
                    json.put("package", sdkInitializer.getPackageName())
                    // Keeps the first 11 characters of the app signature, since slice(0..10) is
                    // inclusive. A 20-character signature keeps characters 0 to 10; shorter ones
                    // are sent whole.
                    json.put("otpHash", if (DeviceInfo.appSignature.length >= 11) DeviceInfo.appSignature.slice(0..10) else DeviceInfo.appSignature)
                    json.put("platform", "HEADLESS")
                    SdkState.getPendingToken()?.let {
                        json.put("rsId", it)
                    }
                    val newBodyString = json.toString()
                    // The rebuilt body is always labelled UTF-8 JSON, whatever content type the
                    // original carried.
                    val mediaType = "application/json; charset=utf-8".toMediaType()
                    val newBody = newBodyString.toRequestBody(mediaType)
                    // newBuilder keeps the original URL and headers; method swaps in the new body
                    // while keeping the POST verb.
                    request = request.newBuilder().method(request.method, newBody).build()
                    return chain.proceed(request)
                } else {
                    return chain.proceed(request)
                }
            }

            else -> return chain.proceed(request)
        }
    }
}

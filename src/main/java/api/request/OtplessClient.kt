package api.request

import android.app.Activity
import app.bridge2.ActionHandler
import device.ApiFailure
import device.ApiResponse
import device.ApiResult
import device.ApiSuccess
import net.obvovan.Repository
import okhttp3.OkHttpClient
import org.json.JSONObject
import pinning.SslPinManager
import prirador.network.ApiServiceHolder
import prirador.network.AuthTypeFilter
import prirador.network.RawUrlApi
import prirador.network.ServiceFactory
import prirador.network.SnaResponseInterceptor
import prirador.network.TransactionApi
import retrofit2.Response

/**
 * The login SDK's backend client: runs requests and turns their replies into ApiSuccess (the parsed
 * body) or ApiFailure (the parsed error body, {"statusCode": .., "response": {..}}).
 */
class OtplessClient(activity: Activity, sslPinManager: SslPinManager?) {
    private val holder = ApiServiceHolder(activity.applicationContext, sslPinManager)
    private val cellular = Repository(activity.applicationContext)

    internal val apiService: TransactionApi get() = holder.getApi()

    internal suspend fun <T> execute(request: ApiRequest<T>): ApiResult<T> = safeApiCall { request.call() }

    internal suspend fun <T> safeApiCall(request: ApiRequest<T>): ApiResult<T> = execute(request)

    internal suspend fun <T> safeApiCall(call: suspend () -> Response<T>): ApiResult<T> = try {
        val response = call()
        if (response.isSuccessful) ApiSuccess(response.body())
        else ApiFailure(errorJson(response.errorBody()?.string(), response.code()))
    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        ApiFailure(null)
    }

    /**
     * Silent network auth: a plain GET of the operator's verification URL over the addresses the
     * filter allows, made with the process bound to the cellular network. A reply that is not 2xx, or
     * a failed call (also a cellular network that fails to bind), carries lapse metadata saying why.
     */
    suspend fun requestSafely(url: String, filter: AuthTypeFilter): ApiResponse {
        val client = OkHttpClient.Builder()
            // ActionHandler kind 19: the system DNS kept to the addresses of the filter's IP version.
            .dns(ActionHandler(filter))
            .addInterceptor(SnaResponseInterceptor())
            .build()
        val api = ServiceFactory.rawRetrofit(client).create(RawUrlApi::class.java)
        return try {
            val response = cellular.onCellularNetwork { api.fetchUrl(url) }
            if (response.isSuccessful) ApiSuccess(response.body())
            else ApiFailure(
                errorJson(response.errorBody()?.string(), response.code()),
                JSONObject().put("cause", "sna_http_${response.code()}").put("brief", "Silent auth request was refused.")
            )
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            ApiFailure(null, JSONObject().put("cause", "sna_request_failed").put("brief", e.message ?: e.javaClass.name))
        }
    }

    private fun errorJson(body: String?, code: Int): JSONObject {
        val parsed = body?.let { runCatching { JSONObject(it) }.getOrNull() }
        if (parsed != null && parsed.has("response")) return parsed
        return JSONObject().put("statusCode", code).put("response", parsed ?: JSONObject())
    }

}

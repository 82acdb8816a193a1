/*
 * Gets a backend state string, first from plain storage and otherwise from a GET request, and
 * keeps it in PriradorSdk.sessionToken. initialize runs loadState and, only when a state exists,
 * starts an asynchronous merchant config load on IO held in job. fetchState and
 * fetchMerchantConfig retry through recursion on ApiFailure and share one retryCount, so retries
 * used by one are no longer available to the other. clearState replaces only a state that came
 * from the cache.
 */
package app.auth

import androidx.core.content.edit
import api.request.GetMapRequest
import api.request.OtplessClient
import api.request.PostMapRequest
import app.analytics.Analytics
import app.event.EventSource
import app.event.LogType
import app.prirador.auth.PriradorSdk
import app.prirador.auth.SdkDependencies
import com.prirador.v2.android.sdk.network.model.MerchantConfigResponse
import device.ApiFailure
import device.ApiSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

internal class UserAuthManager(
    val userAuthApiRepository: OtplessClient,
    val ioScope: CoroutineScope
) {
    /** The backend state, kept as the SDK's: every transaction call is made under it. */
    private var state: String
        get() = PriradorSdk.sessionToken
        set(value) { PriradorSdk.sessionToken = value }
    /**
     * Raised on each ApiFailure in either fetch; once it reaches 3, every later failure returns at
     * once. For example, after three failed fetchState calls, a first failing fetchMerchantConfig
     * does not retry.
     */
    private var retryCount = 0
    /**
     * True only when the state came from storage; clearState acts only in that case.
     */
    var isStateDelivered = false
        private set
    var merchantConfig: MerchantConfigResponse? = null
    /**
     * Set by initialize to the Deferred running merchantConfigLoader.
     */
    var job: Job? = null

    suspend fun getMerchantConfig(): MerchantConfigResponse? {
        // A failure becomes null and its exception is discarded.
        return fetchMerchantConfig().getOrNull()
    }

    private suspend fun fetchMerchantConfig():Result<MerchantConfigResponse>{
        val header = mutableMapOf<String,String>()
        val uid = PriradorSdk.uid
        if(!uid.isNullOrEmpty()){
            header["uid"] = uid
        }
        header["metadata"] = SdkDependencies.appInfoHolder.buildInfoPayload().toString()
        // The request is sent under the current state.
        when(val result =  userAuthApiRepository.execute(PostMapRequest(userAuthApiRepository, state,header))){
            is ApiSuccess -> {
                val merchantConfig = result.value
                // A success without a value fails without retrying.
                if(merchantConfig!=null){
                    return Result.success(merchantConfig)
                }else return Result.failure(Exception("Failed to parse the merchant config"))
            }
            is ApiFailure -> if(retryCount<3){
                   // Each retry rebuilds the headers, so it reads uid and metadata again.
                   retryCount++
                   return fetchMerchantConfig()
               }else {
                   return Result.failure(Exception("Failed to init"))
               }
        }
    }

    private suspend fun fetchState(): Result<String> {
        val headers = mutableMapOf<String,String>()
        val uid = PriradorSdk.uid
        if(!uid.isNullOrEmpty()){
            headers["uid"] = uid
        }
        when(val result = userAuthApiRepository.execute(GetMapRequest(userAuthApiRepository,headers))){
            is ApiSuccess ->{
                val state = result.value?.state
                // An empty state counts as a failure and is not retried.
                if(!state.isNullOrEmpty()){
                    // Saved so that the next loadState finds it cached and marks it delivered.
                    SdkDependencies.plainStorage.save("prirador_longclaw_state", state)
                    return Result.success(state)
                }else {
                     return Result.failure(Exception("Incorrect data delivery"))
                }
            }
            is ApiFailure -> if(retryCount<3){
                retryCount++
               return fetchState()
            }else {
                return Result.failure(Exception("Failed to init"))
            }
        }
    }

    suspend fun loadState(): String {
        val cachedState = SdkDependencies.plainStorage.prefs.getString("prirador_longclaw_state", null).orEmpty()
        // Assigned even when empty, so sessionToken always reflects what storage held.
        state = cachedState
        if (state.isNotEmpty()) {
            Analytics.logEvent(
                name = "sdk_init_state_from_cache",
                source = EventSource.SDK,
                type = LogType.RESPONSE
            )
            isStateDelivered = true
        }  else {
            val result = fetchState()
            // A freshly fetched state is not marked delivered, so clearState will not refetch it.
            isStateDelivered = false
            if(result.isFailure) {
                Analytics.logEvent(
                    name = "sdk_init_state_fetch_failed",
                    source = EventSource.SDK,
                    type = LogType.RESPONSE,
                    extras = null
                )
                // On failure the state is emptied, which makes initialize return false.
                state = ""
            } else {
                state = result.getOrThrow()
            }
         }
        return state
    }

    suspend fun initialize(): Boolean{
        state = loadState()
        return if(state.isNotEmpty()){
            // initialize does not wait for this job; the config loads in the background.
            job = ioScope.async(IO, block = merchantConfigLoader(this))
            true
        } else false
    }

    suspend fun clearState(): Boolean{
        // Without a cached state this returns false and makes no request.
        if(isStateDelivered) {
            isStateDelivered = false
            // Removed before fetching, so a failed fetch leaves nothing cached; a successful
            // fetchState saves the new state.
            SdkDependencies.plainStorage.prefs.edit { remove("prirador_longclaw_state") }
            val fetchState = fetchState()
            if (fetchState.isSuccess) {
                state = fetchState.getOrThrow()
                Analytics.logEvent(
                    name = "sdk_init_state_ready",
                    source = EventSource.SDK,
                    type = LogType.RESPONSE,
                    code = 200,
                    extras = mapOf(
                        "isAuthRetry" to true
                    )
                )
            } else {
                Analytics.logEvent(
                    name = "sdk_init_state_fetch_failed",
                    source = EventSource.SDK,
                    type = LogType.RESPONSE,
                    extras = mapOf("isRetry" to true)
                )
                state = ""
            }
            // True only when a new state was obtained.
            return state.isNotEmpty()
        } else return false
    }
}

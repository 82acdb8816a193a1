/*
 * Builds the SDK's Retrofit service on an OkHttp client with 30-second timeouts and Gson
 * conversion, and turns Retrofit responses into Kotlin Result values. The OkHttp client, the
 * Retrofit instance and apiService are built lazily, one after another, the first time apiService
 * is read. The HMAC interceptor is added only if both credentials are set at that moment. So
 * setSDKSignature must run before apiService is first used; calling it later changes the stored
 * fields but not the client that was already built.
 */
package io.fenbelor.sdk.network

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.fenbelor.sdk.utils.HmacSigningInterceptor
import io.fenbelor.sdk.utils.PreferenceManager
import java.text.DateFormat
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class ApiClient(private val context: Context) {
    // The setting PreferenceManager.KEY_API_BASE_URL, when set, points the client at another server.
    private val baseUrl =
        PreferenceManager(context).getString(PreferenceManager.KEY_API_BASE_URL).ifEmpty { "https://api.fenbelor.io/" }

    private var apiKeyId: String? = null
    private var apiSecretKey: String? = null

    private val okHttpClient by lazy {
        OkHttpClient.Builder().apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)

            // Add HMAC interceptor only if credentials are configured
            if (apiKeyId != null && apiSecretKey != null) {
                try {
                    val interceptor =
                        HmacSigningInterceptor(
                            context = context,
                            bundleId = context.packageName,
                            secretKey = apiSecretKey!!,
                            keyId = apiKeyId!!,
                        )
                    addInterceptor(interceptor)
                } catch (e: Exception) {
                    // If the interceptor cannot be built, the client is still created, and its
                    // requests go out without signing headers.
                    Log.e(TAG, "Failed to initialize HMAC interceptor", e)
                }
            }
        }.build()
    }

    /**
     * Dates are written and parsed in the locale's long date style, for request bodies and for
     * responses alike.
     */
    private val gson: Gson =
        GsonBuilder()
            .setDateFormat(DateFormat.LONG)
            .create()

    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(
                GsonConverterFactory.create(gson),
            ).build()
    }

    val apiService: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }

    /**
     * This is read only when the lazy client is built, after construction has finished, so it is
     * already set even though it is declared below.
     */
    private val TAG = "ApiClient"

    fun setSDKSignature(
        apiKeyId: String,
        apiSecretKey: String,
    ) {
        this.apiKeyId = apiKeyId
        this.apiSecretKey = apiSecretKey
    }

    companion object {
        /**
         * A Result is a success only when the code is 2xx and the body is not null. Otherwise the
         * failure message includes the code and the error body text. For example, a 404 with body
         * "not found" gives "API Error: 404 - not found". Exceptions thrown while reading, such as
         * from errorBody().string(), become failures instead of escaping the call.
         */
        inline fun <T> handleResponse(response: Response<T>): Result<T> {
            val raw = response.raw()
            return try {
                if (raw.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        Result.success(body)
                    } else {
                        Result.failure(Exception("Response body is null"))
                    }
                } else {
                    Result.failure(
                        Exception("API Error: ${raw.code} - ${response.errorBody()?.string() ?: "Unknown error"}"),
                    )
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

        /**
         * Runs block only when the Result is a success and returns the same Result, so it can be
         * chained with onFailure.
         */
        inline fun <T> Result<T>.onSuccess(block: (T) -> Unit): Result<T> {
            if (this.isSuccess) {
                val value = getOrNull()!!
                block(value)
            }
            return this
        }

        /**
         * Passes the stored exception to block only on failure and returns the same Result.
         */
        inline fun <T> Result<T>.onFailure(block: (Throwable) -> Unit): Result<T> {
            if (this.isFailure) {
                val exception = exceptionOrNull()
                if (exception != null) {
                    block(exception)
                }
            }
            return this
        }
    }
}

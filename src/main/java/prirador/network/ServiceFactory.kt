package prirador.network

import app.prirador.auth.CallbackDispatcher
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pinning.HexCodec
import pinning.PinningInterceptor
import pinning.SslPinManager
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the backend's Retrofit: request parameters, duplicate-call, logging and error
 * interceptors, the SDK's HTTP logger, and certificate pinning as a network interceptor when a pin
 * manager is given. The base URL is the setting prirador_api_base_url of the SDK's plain storage.
 */
internal class ServiceFactory(private val preferences: SslPinManager?, private val gson: Gson) {

    fun getContentApi(): Retrofit {
        val client = OkHttpClient.Builder()
            .addInterceptor(RequestParamsInterceptor())
            .addInterceptor(DuplicateCallInterceptor())
            .addInterceptor(NetworkLogInterceptor())
            .addInterceptor(ApiErrorInterceptor())
            // The SDK's HTTP logger (CallbackDispatcher.log), which writes only in debug.
            .addInterceptor(HttpLoggingInterceptor(CallbackDispatcher(0)).setLevel(HttpLoggingInterceptor.Level.BODY))
            .apply { preferences?.let { addNetworkInterceptor(PinningInterceptor(it)) } }
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl())
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    companion object {
        fun baseUrl(): String = HexCodec.apiBaseUrl()

        /** A Retrofit for calls made by full URL (silent network auth). */
        fun rawRetrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl())
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }
}

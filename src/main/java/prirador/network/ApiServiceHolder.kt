/*
 * Builds one TransactionApi lazily: the first getApi call creates the Retrofit instance via
 * ServiceFactory with a null-serializing Gson, and later calls reuse both.
 */
package prirador.network

import android.content.Context
import com.google.gson.GsonBuilder
import pinning.SslPinManager

internal class ApiServiceHolder(context: Context, val preferences: SslPinManager?) {

    private val gson = GsonBuilder()
        .serializeNulls()
        .create()

    private val retrofitLazy = lazy {
        ServiceFactory(
            preferences = preferences,
            gson = gson
        ).getContentApi()
    }

    private val apiLazy = lazy {
        retrofitLazy.value.create(TransactionApi::class.java)
    }

    fun getApi(): TransactionApi = apiLazy.value
}

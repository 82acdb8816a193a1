package pinning

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/** The client the pin manifest is fetched with: unpinned, short timeouts. */
fun wrapPigeonClient(): OkHttpClient =
    OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

package app.dispatch3

import android.content.Context
import com.google.android.gms.internal.ads.ic_2

/** Builds the ads SDK's remote service with its factory. */
class ServiceLoaderTask(val factory: (Context) -> SdkService, val context: Context, val adapter: ic_2) {
    fun load(context: Context, remote: Boolean): Any = factory(context)
}

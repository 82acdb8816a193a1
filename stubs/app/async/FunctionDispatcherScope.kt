// Stand-in for app.async.FunctionDispatcherScope, a renamed in-app preload scope (also app.storage.SyncRepository):
// its cache provider and preload timeout; fetch preloads urls (as files), one task each, within the timeout.
package app.async

import android.util.Log
import app.common.FailureCallback
import app.inapp.lambdas.InAppLambda
import app.internal.CallbackDispatcher
import assets.UrlType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import tracking.Tracker

class FunctionDispatcherScope(@JvmField val cacheProvider: Any, @JvmField val timeoutMillis: Long) {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmField
    val exceptionHandler = CoroutineExceptionHandler { _, e -> Log.e("FilePreloader", "Preload failed", e) }

    @JvmField
    val jobs: MutableList<Job> = ArrayList()

    /** Reports the url-to-loaded map to onSuccess when every url loaded, else to onFailed. */
    suspend fun fetch(
        urls: List<String>,
        onSuccess: (Any?) -> Unit,
        onStarted: InAppLambda,
        onPreloaded: FunctionDispatcher,
        onSaved: CallbackDispatcher,
        onFailed: FailureCallback,
    ) = coroutineScope {
        val pairs = ArrayList<Pair<*, *>>(urls.map { it to UrlType.FILE })
        val report = { results: Map<*, *> -> if (results.values.all { it == true }) onSuccess(results) else onFailed(results) }
        PairMapSuspend(pairs, this@FunctionDispatcherScope, { report(it) }, onStarted, onPreloaded, onSaved, Tracker()).invoke(this)
    }
}

/*
 * Runs one async task per key-value pair in the caller's coroutine scope and waits for all of them
 * under the timeout taken from the shared scope object. A map of every key set to false is built
 * first and handed to each task. If all tasks finish in time, their results, each expected to be a
 * Pair, become the reported map. Otherwise the prepared map is passed to the callback instead.
 */
package app.async

import app.inapp.lambdas.InAppLambda
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import app.internal.CallbackDispatcher
import tracking.Tracker

/**
 * Starts one task per pair and reports the resulting map; if the timeout elapses first,
 * the map with every key still set to false is reported instead.
 */
class PairMapSuspend(
    private val pairs: ArrayList<Pair<*, *>>,
    private val scope: FunctionDispatcherScope,
    private val callback: (Map<*, *>) -> Unit,
    private val source: InAppLambda,
    private val handler: FunctionDispatcher,
    private val provider: CallbackDispatcher,
    private val tracker: Tracker,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val deferreds = ArrayList<Deferred<Any?>>()
        // Keys repeated across pairs collapse into one entry here; the map is mutable because each
        // task block receives it.
        val resultMap = pairs.map { (key, _) -> key to false }.toMap().toMutableMap()
        for (pair in pairs) {
            deferreds.add(
                coroutineScope.async(
                    block = FunctionDispatcherBlock(scope, pair, source, resultMap, handler, provider, tracker),
                ),
            )
        }
        // Yields null when the timeout elapses before every task completes; with no pairs the
        // await returns an empty list at once.
        val results = withTimeoutOrNull(scope.timeoutMillis, AwaitAllSuspend(deferreds))
        if (results != null) {
            @Suppress("UNCHECKED_CAST")
            callback.invoke((results as List<Pair<Any?, Any?>>).toMap())
        } else {
            // Reports the shared map as it stands after the timeout.
            callback.invoke(resultMap)
        }
    }
}

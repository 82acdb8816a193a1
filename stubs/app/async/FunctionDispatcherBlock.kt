// Stand-in for app.async.FunctionDispatcherBlock, CleverTap's renamed preload of one url: marks it started (source),
// preloads it into the cache (handler), then saves it (provider) and marks it loaded in the result map.
package app.async

import app.inapp.lambdas.InAppLambda
import app.internal.CallbackDispatcher
import tracking.Tracker
import kotlinx.coroutines.CoroutineScope

class FunctionDispatcherBlock(
    private val scope: FunctionDispatcherScope,
    private val pair: Pair<*, *>,
    private val source: InAppLambda,
    private val resultMap: MutableMap<Any?, Boolean>,
    private val handler: FunctionDispatcher,
    private val provider: CallbackDispatcher,
    private val tracker: Tracker,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(coroutineScope: CoroutineScope): Any? {
        source(pair)
        val loaded = try {
            handler(pair)
            true
        } catch (e: Exception) {
            false
        }
        if (loaded) {
            provider(pair)
            resultMap[pair.first] = true
        }
        return pair.first to loaded
    }
}

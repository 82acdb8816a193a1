package app.async

import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

/**
 * Waits for every deferred and returns their results in order.
 */
class AwaitAllSuspend(private val deferreds: ArrayList<Deferred<Any?>>) :
    suspend (CoroutineScope) -> List<Any?> {
    /**
     * An empty list returns without calling awaitAll. Otherwise results keep the input order, and
     * the first failed deferred makes the whole call fail.
     */
    override suspend fun invoke(scope: CoroutineScope): List<Any?> =
        if (deferreds.isEmpty()) emptyList() else awaitAll(*deferreds.toTypedArray())
}

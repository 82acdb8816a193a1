/*
 * Finds keys that look stale in either of two preference stores and hands them to a tracker for
 * background syncing, and forwards fetch requests to a repository. Each path launches a coroutine
 * and adds its job to the jobs collection of the tracker or repository. A static map keeps
 * callbacks, written under one lock.
 */
package app.storage

import app.async.FunctionDispatcher
import app.internal.CallbackDispatcher
import app.common.FailureCallback
import app.inapp.lambdas.InAppLambda
import app.inapp.lambdas.LambdaOwner
import downloads.DownloadRepository

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet

import kotlin.Pair
import kotlin.time.Duration.Companion.days

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Schedules work on the keys held in the primary and fallback stores.
 */
class SyncScheduler(
    val jobTracker: JobTracker,
    val repository: SyncRepository,
    val fallbackStore: FallbackStore,
    val primaryStore: PrimaryStore,
    lambdaOwner: LambdaOwner,
) : DownloadRepository {
    // FunctionDispatcher kind 1 removes a cleaned-up url from both stores through these.
    override val index get() = primaryStore
    override val registry get() = fallbackStore

    companion object {
        /**
         * Fourteen days in milliseconds: 14 × 86,400,000 = 1,209,600,000.
         */
        @JvmField
        val retentionPeriod: Long = 14.days.inWholeMilliseconds

        @JvmField
        val listeners = LinkedHashSet<Any>()
        @JvmField
        val callbacks = HashMap<Any?, SyncCallback>()
        @JvmField
        val lock = Any()

        @JvmStatic
        fun registerCallback(pair: Pair<*, *>, callback: SyncCallback) {
            // Returns without taking the lock or storing the callback when no listener is
            // registered.
            if (listeners.isEmpty()) {
                return
            }
            synchronized(lock) {
                // Keyed by the pair's first element only, so a later call with the same first
                // element replaces the earlier callback.
                callbacks[pair.first] = callback
                val iterator = listeners.iterator()
                // Any registered listener is rejected.
                if (iterator.hasNext()) {
                    iterator.next()
                    throw ClassCastException()
                }
            }
        }
    }

    fun collectStaleKeys(
        requestedKeys: List<String> = listOf(),
        now: Long = System.currentTimeMillis(),
        keysToCheck: Set<String> = run {
            // Evaluated on each call, so by default every key currently held in either store is
            // checked; a store with no preferences adds no keys.
            val primaryKeys = primaryStore.storage.getPreferences()?.all?.keys ?: emptySet()
            val fallbackKeys = fallbackStore.storage.getPreferences()?.all?.keys ?: emptySet()
            primaryKeys.union(fallbackKeys)
        }
    ) {
        val requestedKeySet = requestedKeys.toHashSet()
        // Keys that were not requested and whose stored timestamps all lie before now.
        val persistentKeys = keysToCheck
            .filter { key ->
                val recent = now <= maxOf(
                    primaryStore.storage.getPreferences()?.getLong(key, 0L) ?: 0L,
                    fallbackStore.storage.getPreferences()?.getLong(key, 0L) ?: 0L
                )
                // Example: now = 1000, primary holds 900 and fallback lacks the key (read as 0),
                // so the max is 900, recent is false and an unrequested key is kept; a key missing
                // from both stores reads as 0 and is kept whenever now is positive.
                val requested = requestedKeySet.contains(key)
                recent.not() && requested.not()
            }
        syncKeys(persistentKeys)
    }

    fun fetchWithCallbacks(
        keys: ArrayList<String>,
        onSuccess: (Any?) -> Unit,
        onFail: (Any?) -> Unit,
        onSyncFail: (Any?) -> Unit,
    ) {
        val onError = CallbackDispatcher(3, this, onFail)
        val onSyncError = FailureCallback(this, onSyncFail)
        val onFinished = InAppLambda(this, 21)
        val onDone = FunctionDispatcher(repository, 0)

        // Runs on the repository's scope with its exception handler; the method returns at once
        // without waiting for the fetch.
        val job = repository.scope.launch(repository.exceptionHandler) {
            repository.fetch(keys, onSuccess, onFinished, onDone, onError, onSyncError)
        }
        repository.jobs.add(job)
    }

    fun syncKeys(keys: List<String>) {
        val onDone = FunctionDispatcher(this, 1)
        // Each call creates a new IO-dispatcher scope, so the job can be followed only through
        // jobTracker.jobs.
        val job = CoroutineScope(Dispatchers.IO).launch {
            jobTracker.syncKeys(keys, onDone)
        }
        jobTracker.jobs.add(job)
    }
}

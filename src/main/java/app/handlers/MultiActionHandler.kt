/*
 * Packs several unrelated one-argument callbacks into one function type, picking the behaviour by
 * kind and casting target and the argument to the types that branch expects. The branches run a
 * stored no-arg function, test a weak activity reference, release a semaphore, log and react to
 * in-app scheduling results, format an element label, report a template failure, or recover from
 * corrupted session data. Apart from the captured target, no call keeps state. Pairing a kind with
 * a target of another type fails with a ClassCastException at the cast.
 */
package app.handlers

import android.app.Activity
import android.util.Log
import descriptors.Context2
import inapp.Discarded
import inapp.DurationExpired
import inapp.InAppResult
import inapp.ScheduleError
import java.lang.ref.WeakReference
import locks.Semaphore
import locks.SemaphoreConfig
import org.json.JSONObject
import scheduling.CredentialProvider
import sessions.ResultHolder
import sessions.TransactionPollContinuation
import storage.CorruptionException
import templates.TemplateContext

/**
 * Shared function object; [kind] selects the action and [target] is the captured receiver.
 */
class MultiActionHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    /**
     * The config argument is ignored, and this form always builds the semaphore-releasing variant,
     * kind 2.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(semaphore: Semaphore?, config: SemaphoreConfig?) : this(semaphore, 2)

    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as () -> Any?).invoke()
                return Unit
            }
            1 -> {
                val activity = target as Activity
                val reference = obj as WeakReference<*>
                // Returns true when the referent has already been cleared or is this same
                // activity, and false for any other activity.
                return reference.get() == null || reference.get() == activity
            }
            2 -> {
                (target as Semaphore).release(null)
                return Unit
            }
            3 -> {
                val provider = target as CredentialProvider
                val result = obj as InAppResult
                val logTag = provider.logTag
                val logger = provider.logger
                // Only an expired duration leads to network work: a fetch event carrying the
                // targetId inside evtData is queued through the fetcher's event queue, while
                // schedule errors and discards are only logged.
                when (result) {
                    is DurationExpired -> {
                        val targetId = result.targetId
                        val message = "[InAppController]: In-action duration expired for targetId: " + targetId +
                            ", calling fetch API"
                        logger.debug(logTag, message)
                        logger.debug(logTag, "Fetching in-action in-app content for targetId: " + targetId)
                        val event = JSONObject()
                        event.put("evtName", "wzrk_fetch")
                        val eventData = JSONObject()
                        eventData.put("t", 6)
                        eventData.put("tgtId", targetId)
                        event.put("evtData", eventData)
                        val fetcher = provider.fetcher
                        fetcher.eventQueue.queueEvent(fetcher.context, event, 7)
                    }
                    is ScheduleError -> {
                        val message = "[InAppController]Error scheduling in-action in-app: " + result.error +
                            " for targetId: " + result.targetId
                        logger.debug(logTag, message)
                    }
                    is Discarded -> {
                        val message = "[InAppController]In-action: in-app discarded " + result.targetId +
                            ": Timer expired while app was backgrounded"
                        logger.debug(logTag, message)
                    }
                }
                return Unit
            }
            4 -> {
                val context2 = target as Context2
                val index = obj as Int
                // For example, index 1 yields elementNames[1], then a colon, then the name() of
                // the element at position 1.
                return "${context2.elementNames[index]}: ${context2.elementAt(index).name()}"
            }
            5 -> {
                (target as TemplateContext).onFailure()
                return Unit
            }
            else -> {
                // Any kind other than 0 to 5 ends up here. The corruption is logged as a warning
                // and replaced by a fresh snapshot from the continuation's snapshotSource, wrapped
                // in a ResultHolder whose other two slots are null.
                val continuation = target as TransactionPollContinuation
                val corruptionException = obj as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", corruptionException)
                return ResultHolder(continuation.snapshotSource.create(null), null, null)
            }
        }
    }
}

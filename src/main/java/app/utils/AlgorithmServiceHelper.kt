/*
 * Implements several callback interfaces in one class, with the constructor's integer choosing
 * what createAlgorithm builds, and adds stateless helpers in the companion object. The task
 * continuation turns a successful task into a Bundle and a failed one into an IOException. The
 * companion holds enum lookups by stored value, a span-aware deletion around a collapsed cursor,
 * library file name mapping and evenly spaced index selection. initializeOnce publishes a clock
 * snapshot into shared ClockSync state guarded by two locks, always taking the outer lock before
 * the inner one.
 */
package app.utils

import app.bridge2.Callback2
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.util.Log
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import events.Listener
import java.io.IOException
import java.security.Provider
import java.security.Signature
import java.util.concurrent.TimeUnit
import javax.crypto.KeyAgreement
import kotlin.math.roundToInt
import spans.SpanMarker
import input.BatchEditor
import model.Category
import model.Format
import model.Kind
import model.Level
import model.Locale2
import model.MessageType
import model.SourceType
import model.Style
import rum.interaction.InputFilter
import rum.interaction.PreviousViewLastInteractionContext
import tallador.EventFilter
import tallador.TallaDorResourceContext
import db.ResultHandler
import reporting.Reporter
import providers.Resolver
import instances.ProviderInstance
import checks.BaseManager
import clocksync.ClockSync
import configuration.Configuration

/**
 * algorithmKind selects the object built by createAlgorithm; the secondary constructor fixes it at
 * 12, which goes to the Signature branch.
 */
class AlgorithmServiceHelper(val algorithmKind: Int) : Callback2, InputFilter, EventFilter,
    ResultHandler, Reporter, Listener, Resolver, Continuation<Any?, Any?> {

    /**
     * On success the result is cast to Bundle?, so a non-Bundle result throws ClassCastException;
     * on failure the task's exception becomes the cause of the thrown IOException, and it is
     * logged first only when debug logging is enabled for the "Rpc" tag.
     */
    override fun then(task: Task<Any?>): Any? {
        if (task.isSuccessful) {
            return task.result as Bundle?
        } else {
            if (Log.isLoggable("Rpc", Log.DEBUG)) {
                Log.d("Rpc", "Error making request: "+task.getException())
            }
            throw IOException("SERVICE_NOT_AVAILABLE", task.getException())
        }
    }

    companion object {
        /**
         * Shared instance with kind 16, which createAlgorithm treats like every kind other than 3.
         */
        @JvmField
        val sixteenSlotInstance = AlgorithmServiceHelper(16)

        /**
         * Each lookup below compares against the entry's value and uses first, so an unknown name
         * throws NoSuchElementException rather than returning null; with duplicate values the
         * earliest declared entry wins.
         */
        fun findKindByName(name: String): Kind {
            return Kind.entries.first { it.value == name }
        }

        fun findCategoryByName(name: String): Category {
            return Category.entries.first { it.value == name }
        }

        fun findLevelByName(name: String): Level {
            return Level.entries.first { it.value == name }
        }

        fun findFormatByName(name: String): Format {
            return Format.entries.first { it.value == name }
        }

        /**
         * Unlike the other lookups, this compares the value's string form, so a numeric value 2
         * matches the name "2".
         */
        fun findMessageTypeByName(name: String): MessageType {
            return MessageType.entries.first { it.value.toString() == name }
        }

        fun findLocaleByName(name: String): Locale2 {
            return Locale2.entries.first { it.value == name }
        }

        fun findSourceTypeByName(name: String): SourceType {
            return SourceType.entries.first { it.value == name }
        }

        fun findStyleByName(name: String): Style {
            return Style.entries.first { it.value == name }
        }

        /**
         * Deletes around a collapsed cursor only if the range touches at least one SpanMarker,
         * widening the range to cover each such span whole. Returns false with the text untouched
         * on null text, negative counts, no selection, a non-empty selection, a broken surrogate
         * pair, or no marker in range. With canBackward the counts are code points; otherwise they
         * are UTF-16 chars clamped to the text bounds.
         */
        fun deleteSpanAtSelection(
            eventHelper: BatchEditor,
            res: Editable?,
            backward: Int,
            forward: Int,
            canBackward: Boolean
        ): Boolean {
            if (res == null || backward < 0 || forward < 0) {
                return false
            }
            var start = Selection.getSelectionStart(res)
            var end = Selection.getSelectionEnd(res)
            // A -1 means there is no selection and start != end means text is selected; both cases
            // are refused.
            if (start == -1 || end == -1 || start != end) {
                return false
            }

            if (canBackward) {
                // Walk back over the requested number of code points; -1 when a surrogate pair is broken
                var remaining = Math.max(backward, 0)
                var index = start
                // Reset to -1 so that any exit from the loop without assigning it counts as
                // failure.
                start = -1
                if (index >= 0 && res.length >= index && remaining >= 0) {
                    var waitingForHigh = false
                    while (true) {
                        if (remaining == 0) {
                            start = index
                            break
                        }
                        index--
                        if (index < 0) {
                            // Running out of text before the count is reached still succeeds at 0,
                            // unless a low surrogate is left waiting for its high half.
                            if (!waitingForHigh) {
                                start = 0
                            }
                            break
                        }
                        val c = res[index]
                        // Example: in "a😀" with the cursor at 3 and backward 1, index 2 is a low
                        // surrogate so waitingForHigh is set, index 1 is the high surrogate so
                        // remaining drops to 0, and start becomes 1, covering the whole emoji.
                        if (waitingForHigh) {
                            if (!c.isHighSurrogate()) {
                                break
                            }
                            remaining--
                            waitingForHigh = false
                        } else if (!c.isSurrogate()) {
                            remaining--
                        } else if (c.isHighSurrogate()) {
                            // A high surrogate met with no low surrogate after it is a broken pair
                            // and fails the walk.
                            break
                        } else {
                            waitingForHigh = true
                        }
                    }
                }

                // Walk forward over the requested number of code points; -1 when a surrogate pair is broken
                var remainingForward = Math.max(forward, 0)
                var position = end
                val length = res.length
                end = -1
                if (position >= 0 && length >= position && remainingForward >= 0) {
                    var waitingForLow = false
                    while (true) {
                        if (remainingForward == 0) {
                            end = position
                            break
                        }
                        // Reaching the end early clamps to length, unless a high surrogate is left
                        // without its low half.
                        if (position >= length) {
                            if (!waitingForLow) {
                                end = length
                            }
                            break
                        }
                        val c = res[position]
                        if (waitingForLow) {
                            if (!c.isLowSurrogate()) {
                                break
                            }
                            remainingForward--
                            position++
                            waitingForLow = false
                        } else if (!c.isSurrogate()) {
                            remainingForward--
                            position++
                        } else if (c.isLowSurrogate()) {
                            // A lone low surrogate ahead of the cursor is a broken pair and fails
                            // the walk.
                            break
                        } else {
                            position++
                            waitingForLow = true
                        }
                    }
                }

                if (start == -1 || end == -1) {
                    return false
                }
            } else {
                // These counts are chars, so this path may split a surrogate pair.
                start = Math.max(start - backward, 0)
                end = Math.min(end + forward, res.length)
            }

            // getSpans returns markers overlapping the range, and the loop widens the range to its
            // union with each marker's bounds; for example, a range 5..6 touching a marker at 3..8
            // becomes 3..8.
            val spans = res.getSpans(start, end, SpanMarker::class.java)
            if (spans != null && spans.isNotEmpty()) {
                for (s in spans) {
                    val spanStart = res.getSpanStart(s)
                    val spanEnd = res.getSpanEnd(s)
                    start = Math.min(spanStart, start)
                    end = Math.max(spanEnd, end)
                }

                // The clamps keep the delete within the text even if a span bound lies outside it.
                val deleteStart = Math.max(start, 0)
                val deleteEnd = Math.min(end, res.length)
                eventHelper.beginBatchEdit()
                res.delete(deleteStart, deleteEnd)
                eventHelper.endBatchEdit()
                return true
            }
            return false
        }

        /**
         * Names already in lib*.so form pass through unchanged; anything else is mapped by the
         * platform, so "foo" becomes "libfoo.so" on Android.
         */
        fun toLibraryFileName(oldLocal: String): String {
            return if (oldLocal.startsWith("lib") && oldLocal.endsWith(".so")) {
                oldLocal
            } else {
                System.mapLibraryName(oldLocal)
            }
        }

        /**
         * Picks targetCount indices spread over 0..itemCount-1, including both ends, by rounding
         * multiples of the step. Example: itemCount 10 and targetCount 4 give step 3 and indices
         * 0, 3, 6, 9; itemCount 4 and targetCount 3 give step 1.5 and 0, 2, 3, since roundToInt
         * rounds halves up.
         */
        fun evenlySpacedIndices(itemCount: Int, targetCount: Int): List<Int> {
            if (itemCount <= 0 || targetCount <= 0) return emptyList()
            if (targetCount >= itemCount) return (0 until itemCount).toList()
            // Handled separately because stepDivisor would otherwise be zero.
            if (targetCount == 1) return listOf(0)

            val stepDivisor = targetCount - 1
            val step = (itemCount - 1).toDouble() / stepDivisor.toDouble()
            return (0 until targetCount).map { i ->
                (i.toDouble() * step).roundToInt()
            }
        }
    }

    /**
     * Always false, so no interaction context is filtered out.
     */
    override fun filter(context: PreviousViewLastInteractionContext): Boolean {
        return false
    }

    override fun isInitialResource(context: TallaDorResourceContext): Boolean = false

    override fun get(): Any? {
        // Returns the provider singleton after passing it through checkNotNull.
        val ctx = ProviderInstance.getInstance()
        BaseManager.checkNotNull(ctx)
        return ctx
    }

    /**
     * Kind 3 yields a KeyAgreement and any other kind a Signature; a null provider falls back to
     * the default provider lookup, and an unsupported algorithm throws from getInstance.
     */
    override fun createAlgorithm(algorithm: String, provider: Provider?): Any = when (algorithmKind) {
        3 -> {
            provider?.let {
                KeyAgreement.getInstance(algorithm, it)
            } ?: KeyAgreement.getInstance(algorithm)
        }

        else -> {
            provider?.let {
                Signature.getInstance(algorithm, it)
            } ?: Signature.getInstance(algorithm)
        }
    }

    /**
     * System.nanoTime is monotonic but has no fixed origin, while elapsedRealtimeNanos counts from
     * boot including deep sleep; both are truncated to microseconds.
     */
    override fun monotonicMicros(): Long = TimeUnit.NANOSECONDS.toMicros(System.nanoTime())

    override fun elapsedRealtimeMicros(): Long = TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos())

    // Takes the snapshot only once; the value is computed outside the state lock
    override fun initializeOnce() {
        // The outer lock serializes callers so only one snapshot is taken, while the state lock is
        // held only briefly to read and write the flag, keeping takeSnapshot outside it.
        ClockSync.lock.let { lock ->
            synchronized(lock) {
                val stateLock = ClockSync.stateLock
                synchronized(stateLock) {
                    // A later caller finds initialized set and returns, leaving the first snapshot
                    // in place.
                    if (ClockSync.initialized) {
                        return
                    }
                }
                val snapshot = ClockSync.takeSnapshot()
                synchronized(stateLock) {
                    SystemClock.elapsedRealtime()
                    // The snapshot is written before initialized is set, both under the state
                    // lock, so readers holding that lock never see the flag without the snapshot.
                    ClockSync.snapshot = snapshot
                    ClockSync.initialized = true
                }
            }
        }
    }

    override fun reset() {}

    constructor(configuration: Configuration) : this(12)
}

// Stand-in for Aa.a_2, Play's AppUpdateInfo under its R8 name: package a, available version b, availability c,
// install status d, staleness days e, priority f; per update type (Aa.l), the flow's intent and the failed preconditions.
package Aa

import android.app.PendingIntent

class a_2(
    @JvmField val a: String,
    @JvmField val b: Int,
    @JvmField val c: Int,
    @JvmField val d: Int,
    @JvmField val e: Int?,
    @JvmField val f: Int,
    private val flows: Map<Int, PendingIntent>,
    private val failedPreconditions: Map<Int, Set<Int>> = emptyMap(),
) {
    fun a(options: l): Set<Int> = failedPreconditions[options.type] ?: emptySet()

    fun b(options: l): PendingIntent? = flows[options.type]
}

// Stand-in for internal.ads.LL / Ng_2 / re_2 / Se_2 / Te_2 / lC, obfuscated Play services ads factory
// plumbing: a provider (zzb), a context provider (a), a value provider (a), the background executor type
// and its shared instance and direct executor, a null check and the FIPS check.
package com.google.android.gms.internal.ads

import android.content.Context
import java.util.concurrent.Executor
import java.util.concurrent.Executors

interface LL {
    fun zzb(): Any?
}

interface Ng_2 : LL {
    fun a(): Context
}

interface re_2 : LL {
    fun a(): Any?
}

interface Se_2 : Executor

object Te_2 {
    @JvmField
    val a: Se_2 = object : Se_2 {
        private val executor = Executors.newCachedThreadPool()

        override fun execute(command: Runnable) = executor.execute(command)
    }

    // The direct executor (runs a task on the calling thread).
    @JvmField
    val h: Executor = Executor { it.run() }
}

object lC {
    @JvmStatic
    fun <T> g(value: T?): T = value ?: throw NullPointerException()

    // Whether an algorithm may be used (no FIPS-only mode here).
    @JvmStatic
    fun c(mode: Int): Boolean = true
}

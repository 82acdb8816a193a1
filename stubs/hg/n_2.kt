// Stand-in for hg.n_2, the R8 name of kotlinx.coroutines' CancellableContinuation: a continuation that
// knows whether it is still active and can be cancelled (n).
package hg

import kotlin.coroutines.Continuation

interface n_2<in T> : Continuation<T> {
    val isActive: Boolean

    fun n(cause: Throwable?): Boolean
}

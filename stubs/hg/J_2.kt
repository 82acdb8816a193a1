// Stand-in for hg.J_2, the R8 name of kotlinx.coroutines' Deferred: its completion handler and value.
package hg

interface J_2 {
    fun invokeOnCompletion(handler: (Throwable?) -> Unit): Any?

    fun getCompleted(): Any?
}

// Stand-in for functions.Invokable, the renamed kotlin Function0: a value computed on each call.
package functions

fun interface Invokable {
    fun invoke(): Any?
}

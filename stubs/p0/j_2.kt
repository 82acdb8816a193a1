// Stand-in for p0.j_2, the R8 name of androidx.concurrent's CallbackToFutureAdapter.Resolver.
package p0

interface j_2<T> {
    fun q(completer: i_2<T>): Any?
}

// Stand-in for O.c_2, the R8 name of a future callback (Guava FutureCallback role): onSuccess(value) or f(error).
package O

interface c_2<T> {
    fun onSuccess(result: T)

    fun f(thr: Throwable)
}

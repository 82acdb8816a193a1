// Stand-in for kh.f_2, the R8 name of retrofit2.Callback: d() on failure, e() on a response.
package kh

interface f_2<T> {
    fun d(call: d_2<T>?, throwable: Throwable)

    fun e(call: d_2<T>?, response: P_2<T>)
}

// Stand-in for kh.P_2, the R8 name of retrofit2.Response: a the raw response (d() = 2xx), b the body.
package kh

class P_2<T>(@JvmField val a: Raw, @JvmField val b: T?) {
    class Raw(@JvmField val code: Int) {
        fun d(): Boolean = code in 200..299
    }
}

// Stand-in for K7.l, R8-named pigeon helpers: b() replies to a callback with an error.
package K7

object l {
    @JvmStatic
    fun b(callback: gf.c_2, error: sf.d_2) {
        callback.invoke(Result.failure(error))
    }
}

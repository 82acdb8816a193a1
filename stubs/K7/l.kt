// Stand-in for K7.l, R8-named helpers: b() replies to a pigeon callback with an error; e() logs at debug level.
package K7

object l {
    @JvmStatic
    fun b(callback: gf.c_2, error: sf.d_2) {
        callback.invoke(Result.failure(error))
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        android.util.Log.d(tag, message)
    }
}

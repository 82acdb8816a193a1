// Stand-in for K7.l, R8-named helpers: b() and c() reply to a pigeon callback with an error; e() logs at debug
// level, h() a warning; A() keeps a future from being cancelled through its caller.
package K7

import android.util.Log
import com.google.common.util.concurrent.ListenableFuture
import p0.SettableFuture

object l {
    @JvmStatic
    fun b(callback: gf.c_2, error: sf.d_2) {
        callback.invoke(Result.failure(error))
    }

    @JvmStatic
    fun c(callback: gf.c_2, error: sf.a_2) {
        callback.invoke(Result.failure(error))
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun h(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun <T> A(future: ListenableFuture<T>): ListenableFuture<T> = SettableFuture<T>().follow(future)
}

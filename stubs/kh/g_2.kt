// Stand-in for kh.g_2, the R8 name of retrofit2.CallAdapter: j() the response type, g() adapts a call.
package kh

import java.lang.reflect.Type

interface g_2<R, T> {
    fun j(): Type

    fun g(call: y_2<R>): Any
}

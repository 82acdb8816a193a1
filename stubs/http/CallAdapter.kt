// Stand-in for Retrofit's CallAdapter (renamed).
package http

import java.lang.reflect.Type

interface CallAdapter {
    fun responseType(): Type

    fun adapt(call: ApiCall): Any
}

// Stand-in for interceptors.RequestInterceptor, a renamed SDK interceptor over its core: hands each request on.
package interceptors

import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor(@JvmField val core: Any?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}

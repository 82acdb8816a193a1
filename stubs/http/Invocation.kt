// Stand-in for Retrofit's Invocation request tag (renamed): the service interface and method a request came from.
package http

import java.lang.reflect.Method

class Invocation(@JvmField val service: Class<*>, @JvmField val method: Method, @JvmField val arguments: List<*>)

// Stand-in for Ig.b_2, the R8 name of androidx.webkit's boundary reflection helper: g() views an object as the
// given support-library interface (a proxy over its InvocationHandler).
package Ig

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object b_2 {
    @JvmStatic
    fun g(type: Class<*>, handler: Any?): Any? {
        if (handler == null || type.isInstance(handler)) return handler
        return Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler as InvocationHandler)
    }
}

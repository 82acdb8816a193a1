// Stand-in for the Datadog core's shutdown hooks (renamed): resolver its runtime resolver.
package core

import resolving.ResolveLambda

class ShutdownHooks {
    companion object {
        @JvmField
        val resolver = ResolveLambda(Runtime.getRuntime())
    }
}

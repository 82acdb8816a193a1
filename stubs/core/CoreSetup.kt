// Stand-in for the Datadog core's setup (renamed): resolver its process-name resolver.
package core

import resolving.ResolveLambda

class CoreSetup {
    companion object {
        @JvmField
        val resolver = ResolveLambda(android.app.Application.getProcessName())
    }
}

// Stand-in for an R8-named Datadog RUM scope (domain.scope.e_2): z lists the scope classes its messages
// concern.
package com.datadog.android.rum.internal.domain.scope

class e_2 {
    companion object {
        @JvmField val z: Array<Class<*>> = arrayOf(e_2::class.java, g_2::class.java)
    }
}

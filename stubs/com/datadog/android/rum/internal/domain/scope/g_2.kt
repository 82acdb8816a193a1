// Stand-in for an R8-named Datadog RUM view scope (domain.scope.g_2): D is the key it is stored under, A the view's
// attributes, C the global attributes copied at its stop, a_4 the source of the global attributes (b()).
package com.datadog.android.rum.internal.domain.scope

class g_2(@JvmField val D: Any?) {
    class Attributes {
        @JvmField
        val values = java.util.concurrent.ConcurrentHashMap<String, Any?>()

        fun b(): Map<String, Any?> = values
    }

    @JvmField
    val A: MutableMap<String, Any?> = LinkedHashMap()

    @JvmField
    var C: Map<*, *> = emptyMap<String, Any?>()

    @JvmField
    val a_4 = Attributes()
}

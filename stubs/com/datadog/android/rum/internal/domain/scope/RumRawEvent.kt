// Stand-in for Datadog RUM's RumRawEvent under the R8 field names the code reads (the served dd-sdk-android-rum
// names them otherwise): the raw events the code builds or reads.
package com.datadog.android.rum.internal.domain.scope

abstract class RumRawEvent {
    /** A started user action: a its type, b its name. */
    class StartAction(@JvmField val a: Any?, @JvmField val b: Any?) : RumRawEvent()

    /** A stopped view: b its attributes. */
    class StopView(@JvmField val b: Map<String, Any?>) : RumRawEvent()

    /** A view's loading time added: a the time. */
    class AddViewLoadingTime(@JvmField val a: Any?) : RumRawEvent()
}

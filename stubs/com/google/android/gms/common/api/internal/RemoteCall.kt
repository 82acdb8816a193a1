// Stand-in for play-services-base's RemoteCall (play-services-base is not on the class path).
package com.google.android.gms.common.api.internal

fun interface RemoteCall<A, B> {
    fun accept(client: A, source: B)
}

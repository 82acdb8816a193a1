// Stand-in for play-services-base's RemoteCall (play-services-base is not on the class path): a call on the
// client that completes the task source.
package com.google.android.gms.common.api.internal

interface RemoteCall<A, B> {
    fun accept(client: A, source: B)
}

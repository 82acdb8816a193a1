// Stand-in for play-services-base's RemoteCall (play-services-base is not on the class path): a call on the
// client that completes the task source. The merged classes implement it under either parameter form (the
// source as the task completion source, or as a plain value they cast), so both are declared; each
// implementer overrides the form it uses.
package com.google.android.gms.common.api.internal

import com.google.android.gms.tasks.TaskCompletionSource

interface RemoteCall<A, B> {
    fun accept(client: A, source: TaskCompletionSource<B>) {
        accept(client, source as B)
    }

    fun accept(client: A, source: B) {
        throw UnsupportedOperationException("accept")
    }
}

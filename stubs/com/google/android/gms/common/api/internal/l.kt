// Stand-in for Play services' RemoteCall (R8 name): a call run against a client with its completion source.
package com.google.android.gms.common.api.internal

typealias l<A, B> = RemoteCall<A, B>

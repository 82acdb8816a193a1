// Stand-in for kh.h_2, retrofit's (R8-named) CompletableFuture of a call: cancelling it cancels nothing more.
package kh

import java.util.concurrent.CompletableFuture

class h_2<T>(@JvmField val call: y_2<T>) : CompletableFuture<T>()

// Stand-in for resolver.ResolveHelper, a renamed library helper that resolves a continuation: runs its work once.
package resolver

import scheduling.ResolveContinuation

object ResolveHelper {
    @JvmStatic
    fun resolve(continuation: ResolveContinuation) {
        if (continuation.resolved) return
        continuation.resolved = true
        continuation.work()
    }
}

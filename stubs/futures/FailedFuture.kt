// Stand-in for Guava's ImmediateFailedFuture (renamed; R8-merged, kind unused): a future already failed with the error.
package futures

class FailedFuture(error: Throwable, kind: Int) : PendingFuture() {
    init {
        setException(error)
    }
}

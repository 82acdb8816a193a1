// Stand-in for futures.FutureCallback, the renamed Guava FutureCallback: told of a future's value or failure.
package futures

interface FutureCallback {
    fun onSuccess(result: Any?)

    fun onFailure(exception: Throwable)
}

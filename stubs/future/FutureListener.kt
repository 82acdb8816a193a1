// Stand-in for a renamed future completion listener.
package future

interface FutureListener {
    fun onComplete()
    fun onError(e: Throwable?)
}

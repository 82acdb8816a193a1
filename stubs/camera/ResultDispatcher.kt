// Stand-in for a CameraX result holder (renamed): the callback a result or error goes to.
package camera

class ResultDispatcher(@JvmField val callback: Callback) {
    interface Callback {
        fun onError(error: Throwable)

        fun onSuccess(result: List<*>)
    }
}

// Stand-in for listeners.MediaListener, an in-app media view's load listener (renamed).
package listeners

interface MediaListener {
    fun onLoaded()
    fun onFailed(message: String)
}

// Stand-in for Firebase analytics connector's listener (renamed): told of events.
package analytics

fun interface EventCallback {
    fun onEvent(name: String, params: android.os.Bundle?)
}

// Stand-in for routing.AudioRouteListener, the renamed audio-route callback of the record plugin: told
// when the Bluetooth SCO link comes up or goes down.
package routing

fun interface AudioRouteListener {
    fun onScoChanged(connected: Boolean)
}

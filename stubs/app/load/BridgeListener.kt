// Stand-in for app.load.BridgeListener, a renamed library listener (the overrides ShareHelper gives).
package app.load

interface BridgeListener {
    fun reset()
    fun onSessionReset(field: String?)
}

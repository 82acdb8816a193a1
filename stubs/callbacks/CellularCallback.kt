// Stands in for the Prirador SDK's cellular-request callback (callbacks.CellularCallback): told whether the
// process was bound to the cellular network, with the action that ends the cellular call.
package callbacks

fun interface CellularCallback {
    fun invoke(bound: Boolean, complete: () -> Unit)
}

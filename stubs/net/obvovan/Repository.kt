// Stands in for the Prirador SDK's cellular-network holder (net.obvovan.Repository): keeps the network the
// cellular request delivered, binds and unbinds the process to it.
package net.obvovan

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

class Repository(private val context: Context) {
    @Volatile
    var cellularNetwork: Network? = null

    /** True between a finished binding and the end of the cellular call. */
    @Volatile
    var bindingFinished = false

    fun updateNetwork(network: Network) {
        cellularNetwork = network
    }

    fun connectivityManager(): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun finishBinding() {
        bindingFinished = true
    }

    /** Ends the cellular call: the process goes back to the default network. */
    fun afterCellularApiCompleted() {
        connectivityManager().bindProcessToNetwork(null)
        bindingFinished = false
    }
}

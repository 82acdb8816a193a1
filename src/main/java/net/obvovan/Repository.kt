package net.obvovan

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import callbacks.CellularCallback
import kotlinx.coroutines.CompletableDeferred

/** The cellular-network holder: keeps the network the cellular request delivered, binds and unbinds the process to it. */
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

    /**
     * Requests the cellular network and runs [call] once [CellularNetworkCallback] has bound the process to it,
     * unbinding afterwards. A network that fails to bind, or is not had within [CELLULAR_REQUEST_TIMEOUT_MS]
     * (the callback's onUnavailable), throws IllegalStateException.
     */
    suspend fun <T> onCellularNetwork(call: suspend () -> T): T {
        val bound = CompletableDeferred<(() -> Unit)?>()
        val callback = CellularNetworkCallback(CellularCallback { ok, complete -> bound.complete(complete.takeIf { ok }) }, this)
        val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()
        connectivityManager().requestNetwork(request, callback, CELLULAR_REQUEST_TIMEOUT_MS)
        try {
            val complete = bound.await() ?: throw IllegalStateException("The cellular network is not available.")
            try {
                return call()
            } finally {
                complete()
            }
        } finally {
            connectivityManager().unregisterNetworkCallback(callback)
        }
    }

    companion object {
        const val CELLULAR_REQUEST_TIMEOUT_MS = 10_000
    }
}

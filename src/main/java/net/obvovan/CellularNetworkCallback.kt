/*
 * Reacts to cellular network events for its owning Repository. When a network becomes available,
 * it records the network, binds the whole process to it and reports the outcome through the
 * callback. Loss and unavailability update the owner's network state. Every reporting call passes
 * owner::afterCellularApiCompleted along with the boolean outcome.
 */
package net.obvovan

import android.net.ConnectivityManager
import android.net.Network
import android.os.Looper
import android.util.Log
import callbacks.CellularCallback
import sdkconfig.DebugConfig

class CellularNetworkCallback(
    @JvmField val callback: CellularCallback,
    @JvmField val owner: Repository
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        if (DebugConfig.loggingEnabled) {
            Log.d("PriradorV2", "PriradorCellularNetwork Cellular OnAvailable:")
        }
        owner.updateNetwork(network)
        try {
            if (DebugConfig.loggingEnabled) {
                Log.d("PriradorV2", "PriradorCellularNetwork  Binding to process:")
            }
            // Binding sends the process's new sockets over this network, and the returned boolean
            // is what the callback receives.
            val bound = owner.connectivityManager().bindProcessToNetwork(network)
            val bindingMessage = "PriradorCellularNetwork   Binding finished. Is Main thread? " + (Looper.myLooper() == Looper.getMainLooper())
            if (DebugConfig.loggingEnabled) {
                Log.d("PriradorV2", bindingMessage)
            }
            // finishBinding runs on both the success path and the failure path before the
            // callback, so the owner's binding step is closed either way.
            owner.finishBinding()
            callback.invoke(bound, owner::afterCellularApiCompleted)
        } catch (e: IllegalStateException) {
            val failureMessage = "PriradorCellularNetwork ConnectivityManager.NetworkCallback.onAvailable: " + e
            if (DebugConfig.loggingEnabled) {
                Log.d("PriradorV2", failureMessage)
            }
            owner.finishBinding()
            // An IllegalStateException from binding is reported as false instead of being
            // propagated.
            callback.invoke(false, owner::afterCellularApiCompleted)
        }
    }

    override fun onLost(network: Network) {
        if (DebugConfig.loggingEnabled) {
            Log.d("PriradorV2", "PriradorCellularNetwork Cellular OnLost:")
        }
        owner.updateNetwork(network)
        super.onLost(network)
    }

    override fun onUnavailable() {
        if (DebugConfig.loggingEnabled) {
            Log.d("PriradorV2", "PriradorCellularNetwork Cellular onUnavailable")
        }
        // Unlike onLost, which passes the network to updateNetwork, this clears the stored network
        // outright and reports false.
        owner.cellularNetwork = null
        callback.invoke(false, owner::afterCellularApiCompleted)
        super.onUnavailable()
    }
}

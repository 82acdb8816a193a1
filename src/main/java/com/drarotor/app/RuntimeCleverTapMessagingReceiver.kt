package com.drarotor.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.dispatch2.DispatchRunnable
import java.util.concurrent.Executors

/**
 * The app's CleverTap messaging receiver: flushes the CleverTap push queue off the main thread
 * (DispatchRunnable's default branch), keeping the broadcast alive until the flush is done.
 */
class RuntimeCleverTapMessagingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val pending = goAsync()
        receiverState = pending
        val task = DispatchRunnable(this, context, intent.extras ?: Bundle(), 28)
        executor.execute {
            try {
                task.run()
            } finally {
                pending?.finish()
            }
        }
    }

    fun logMessage(message: String) {
        Log.d(TAG, message)
    }

    companion object {
        private const val TAG = "CTRM"
        private val executor = Executors.newSingleThreadExecutor()

        /** The pending result of the broadcast being handled. */
        @JvmStatic
        var receiverState: PendingResult? = null
    }
}

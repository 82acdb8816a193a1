// Stand-in for inapp.InAppController, CleverTap's renamed in-app controller: logger, tag, executors, and the
// notifications whose picture-in-picture failed to show (PipTask kind 1 records them).
package inapp

import com.clevertap.android.sdk.inapp.CTInAppNotification
import executors.ExecutorFactory
import logging.Logger2

class InAppController(@JvmField val logger: Logger2, @JvmField val executors: ExecutorFactory) {
    @JvmField
    val logTag = "InAppController"

    @JvmField
    val failed = java.util.concurrent.CopyOnWriteArrayList<CTInAppNotification>()
}

class PipTask(@JvmField val controller: InAppController, @JvmField val notification: CTInAppNotification, @JvmField val kind: Int) : Runnable {
    override fun run() {
        controller.failed.add(notification)
    }
}

interface PipListener {
    fun onDismissed(notification: CTInAppNotification, data: android.os.Bundle?)

    fun onAction(notification: CTInAppNotification, action: InAppAction, callToAction: String, data: android.os.Bundle?, extras: Map<String, String>?)
}

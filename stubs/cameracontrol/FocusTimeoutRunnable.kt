// Stand-in for cameracontrol.FocusTimeoutRunnable, FocusMeteringControl's timeout (0) and auto-cancel (1) tasks
// (renamed): a task whose counter is stale does nothing; otherwise the running action is failed (timeout) or
// cancelled.
package cameracontrol

import cameracore.OperationCanceledError

class FocusTimeoutRunnable(
    private val kind: Int,
    private val counter: Long,
    private val controller: FocusMeteringController,
) : Runnable {
    override fun run() {
        if (controller.focusTimeoutCounter != counter) return
        val completer = controller.runningActionCompleter ?: return
        controller.runningActionCompleter = null
        if (kind == 0) {
            controller.focusCompleted = true
            completer.set(null)
        } else {
            completer.setException(OperationCanceledError("Cancelled by cancelFocusAndMetering()"))
        }
    }
}

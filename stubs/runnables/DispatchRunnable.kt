// Stand-in for an R8-merged runnable (renamed), built as (target, kind): kind 5 is a LayoutWatcher's layout check
// (ends its scheduled pass while the activity lives); kind 8 reconnects the install referrer handler's client.
package runnables

import app.layout.LayoutWatcher
import app.tagged.TaggedHandler

class DispatchRunnable(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> {
                val watcher = target as LayoutWatcher
                if (watcher.activityRef.get() != null) watcher.scheduled.set(false)
            }
            else -> (target as TaggedHandler).onInstallReferrerSetupFinished(0)
        }
    }
}

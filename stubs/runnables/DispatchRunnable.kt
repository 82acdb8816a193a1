// Stand-in for an R8-merged runnable of the install referrer handler (renamed), built as (handler, kind): reconnects the referrer client.
package runnables

import app.tagged.TaggedHandler

class DispatchRunnable(private val handler: TaggedHandler, private val kind: Int) : Runnable {
    override fun run() {
        handler.onInstallReferrerSetupFinished(0)
    }
}

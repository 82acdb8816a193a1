package app.telemetry

import app.tagged.TaggedHandler
import referrerapi.ReferrerClient

/** Reads the install referrer and hands it to the handler's state. */
class ReferrerJob(val kind: Int, val handler: TaggedHandler, val client: ReferrerClient) : Runnable {
    override fun run() {
        (handler.second as referrer.ReferrerState).referrer = client.referrer
    }
}

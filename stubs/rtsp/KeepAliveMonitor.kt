// Stand-in for rtsp.KeepAliveMonitor, media3's RTSP keep-alive (renamed): sends OPTIONS every interval on the main looper.
package rtsp

import android.os.Handler
import android.os.Looper

class KeepAliveMonitor(@JvmField val client: RtspClient, @JvmField val intervalMs: Long) : Runnable {
    @JvmField var isStarted = false
    @JvmField val handler = Handler(Looper.getMainLooper())

    override fun run() {
        val sender = client.messageSender
        sender.sendRequest(sender.createRequest(4, client.sessionId, emptyMap<Any?, Any?>(), client.uri))
        handler.postDelayed(this, intervalMs)
    }
}

// Stand-in for rtsp.RtspClient, media3's RTSP client (renamed): the session state, its request sender and listeners.
package rtsp

import android.net.Uri
import android.util.SparseArray
import app.dispatch4.HeadersBuilder

class RtspClient(
    @JvmField var uri: Uri,
    @JvmField val userAgent: String?,
    @JvmField val sessionListener: SessionListener,
    @JvmField val playbackListener: PlaybackListener,
    @JvmField val messageChannel: MessageChannel
) {
    interface SessionListener {
        fun onError(message: String, cause: Throwable?)
    }

    interface PlaybackListener {
        fun onPlaybackStarted(startPositionUs: Long, trackTimings: List<*>)
    }

    fun interface MessageChannel {
        fun send(lines: List<String>)
    }

    @JvmField val messageSender = MessageSender(this)
    @JvmField val pendingRequests = SparseArray<RtspRequest>()
    @JvmField var rtspState = -1
    @JvmField var credentials: RtspMessageUtil.UserInfo? = parseCredentials(uri)
    @JvmField var sessionId: String? = null
    @JvmField var sessionTimeoutMs = 60_000L
    @JvmField var receivedAuthorizationRequest = false
    @JvmField var authenticationInfo: RtspMessageUtil.AuthenticationInfo? = null
    @JvmField var keepAliveMonitor: KeepAliveMonitor? = null
    @JvmField var pendingSeekPositionUs = -9223372036854775807L
    @JvmField val tracksToSetUp = ArrayDeque<Uri>()

    /** Sends SETUP for the next track still to set up. */
    fun continueSetupRtspTrack() {
        val track = tracksToSetUp.removeFirstOrNull() ?: return
        // The Transport header is always RTP over TCP here, while media3 sends the transport
        // chosen for each track.
        messageSender.sendRequest(messageSender.createRequest(10, sessionId, mapOf("Transport" to "RTP/AVP/TCP;unicast"), track))
    }

    /** Builds requests with the next CSeq and sends them, keeping each until its response comes. */
    class MessageSender(@JvmField val payload: RtspClient) {
        @JvmField var number = 0
        private var last: RtspRequest? = null

        fun createRequest(method: Int, sessionId: String?, extra: Map<*, *>, uri: Uri): RtspRequest {
            val builder = HeadersBuilder(number++, payload.userAgent, sessionId)
            // The Authorization header here carries only the username, unlike media3, which sends
            // Base64 user:password for Basic, or a response computed from realm, nonce and
            // password for Digest.
            payload.authenticationInfo?.let { auth ->
                payload.credentials?.let { builder.add("Authorization", "${if (auth.mechanism == 2) "Digest" else "Basic"} username=\"${it.username}\"") }
            }
            for ((k, v) in extra) builder.add(k.toString(), v.toString())
            return RtspRequest(uri, method, RtspHeaders(builder), "")
        }

        fun sendRequest(request: RtspRequest) {
            val cseq = request.headers.get("CSeq")!!.toInt()
            payload.pendingRequests.put(cseq, request)
            val lines = ArrayList<String>()
            lines.add("${RtspMessageUtil.methodName(request.method)} ${request.uri} RTSP/1.0")
            for ((name, values) in request.headers.namesAndValues.map) values.forEach { lines.add("$name: $it") }
            lines.add("")
            lines.add(request.body)
            payload.messageChannel.send(lines)
            last = request
        }

        fun retryLastRequest() {
            val request = last ?: return
            val extra = request.headers.namesAndValues.map.filterKeys { it != "CSeq" && it != "User-Agent" && it != "Session" && it != "Authorization" }
                .mapValues { it.value.first() }
            sendRequest(createRequest(request.method, payload.sessionId, extra, request.uri))
        }
    }

    companion object {
        private fun parseCredentials(uri: Uri) = RtspMessageUtil.parseUserInfo(uri)

        @JvmStatic
        fun dispatchRtspError(client: RtspClient, error: Throwable) {
            client.sessionListener.onError(error.message ?: error.toString(), error)
        }
    }
}

// Stand-in for transport.RtspTransport, media3's RTSP media period's listener (renamed): keeps the DESCRIBE responses
// and counts the PAUSE responses.
package transport

import holders.TaggedPair
import rtsp.RtspClient

class RtspTransport(@JvmField val client: RtspClient) {
    @JvmField val describeResponses: MutableList<TaggedPair> = ArrayList()
    @JvmField var pauseResponses = 0

    fun onDescribeResponse(response: TaggedPair) {
        describeResponses.add(response)
    }

    fun onPauseResponse() {
        pauseResponses++
    }
}

// Stand-in for rtsp.RtspRequest, media3's RTSP request (renamed).
package rtsp

import android.net.Uri

class RtspRequest(@JvmField val uri: Uri, @JvmField val method: Int, @JvmField val headers: RtspHeaders, @JvmField val body: String)

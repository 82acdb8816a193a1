// Stand-in for CameraX's stream-side session (renamed): the controller its surface sessions attach to, and whether it is active.
package stream

import video.CameraSession

class StreamSession(@JvmField val controller: CameraSession.Controller) {
    @JvmField var active = false
}

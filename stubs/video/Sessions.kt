// Stand-in for CameraX's camera-side sessions (renamed): a controller the surface sessions attach to, whether the
// session is active, and the key of a session entry (type only).
package video

import surface.SurfaceSession

class CameraSession(@JvmField val controller: Controller) {
    class Controller {
        @JvmField val attached = ArrayList<SurfaceSession>()

        fun attach(session: SurfaceSession) {
            attached.add(session)
        }
    }

    @JvmField var active = false
}

class SessionKey

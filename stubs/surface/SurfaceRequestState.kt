// Stand-in for CameraX's SurfaceRequest (renamed): whether it was serviced, its camera session, resolution and
// expected frame rate.
package surface

import android.util.Size

class SurfaceRequestState(
    @JvmField val session: Any?,
    @JvmField val resolution: Size,
    @JvmField val expectedFrameRate: Int,
) {
    @JvmField var serviced = false

    fun isServiced(): Boolean = serviced
}

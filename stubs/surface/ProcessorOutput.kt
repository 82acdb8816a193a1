// Stand-in for CameraX's SurfaceOutput (renamed): an output surface that can be closed.
package surface

import android.view.Surface

class ProcessorOutput(val surface: Surface?) {
    @Volatile
    var closed = false
        private set

    fun close() {
        closed = true
    }
}

// Stand-in for surfaces.OutputSurface, CameraX's SurfaceOutput (renamed): its surface, and the callback told when closed.
package surfaces

import android.view.Surface
import androidx.core.util.Consumer
import java.util.concurrent.Executor

class OutputSurface(private val surface: Surface) {
    private var executor: Executor? = null
    private var onClose: Consumer<Any?>? = null

    fun getSurface(executor: Executor, onClose: Consumer<Any?>): Surface {
        this.executor = executor
        this.onClose = onClose
        return surface
    }

    fun close() {
        val callback = onClose ?: return
        executor!!.execute { callback.accept(this) }
    }
}

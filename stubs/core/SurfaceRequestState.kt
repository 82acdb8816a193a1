// Stand-in for core.SurfaceRequestState, CameraX's SurfaceRequest (renamed): the size wanted, whether it feeds the
// secondary input, and the surface provided for it with the callback told when it is no longer used.
package core

import android.util.Size
import android.view.Surface
import androidx.core.util.Consumer
import java.util.concurrent.Executor

class SurfaceRequestState(@JvmField val resolution: Size, @JvmField val secondary: Boolean) {
    @JvmField var surface: Surface? = null
    private var executor: Executor? = null
    private var onDone: Consumer<Any?>? = null

    fun provideSurface(surface: Surface, executor: Executor, onDone: Consumer<Any?>) {
        this.surface = surface
        this.executor = executor
        this.onDone = onDone
    }

    /** The camera is done with the surface: tells the provider's callback on its executor. */
    fun release(result: Any?) {
        val callback = onDone ?: return
        executor!!.execute { callback.accept(result) }
    }
}

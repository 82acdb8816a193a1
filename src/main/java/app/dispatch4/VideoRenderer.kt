package app.dispatch4

import android.graphics.SurfaceTexture
import android.os.Handler
import android.view.Surface
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import surfaces.OutputSurface

/** A surface processor: input textures on its GL thread feed the output surfaces registered with its renderer. */
class VideoRenderer(@JvmField val glRenderer: GlRenderer, @JvmField val glHandler: Handler) : SurfaceTexture.OnFrameAvailableListener {
    @JvmField var inputSurfaceCount = 0
    @JvmField val glExecutor = Executor { glHandler.post(it) }
    @JvmField var primarySurfaceTexture: SurfaceTexture? = null
    @JvmField var secondarySurfaceTexture: SurfaceTexture? = null
    @JvmField val outputSurfaces: MutableMap<OutputSurface, Surface> = LinkedHashMap()
    @JvmField var framesAvailable = 0

    /** The GL side: its thread, the two input texture ids and the output surfaces it draws to. */
    class GlRenderer(@JvmField val glThread: Thread, @JvmField val primaryTextureId: Int, @JvmField val secondaryTextureId: Int) {
        @JvmField val initialized = AtomicBoolean(false)
        @JvmField val outputs: MutableList<Surface> = ArrayList()

        fun registerOutputSurface(surface: Surface) {
            outputs.add(surface)
        }
    }

    override fun onFrameAvailable(texture: SurfaceTexture) {
        framesAvailable++
    }
}

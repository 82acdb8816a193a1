package callbacks

import androidx.core.util.Consumer
import app.dispatch4.VideoRenderer
import surfaces.OutputSurface

/** Told when an output surface closes (kind 3): the renderer stops drawing to it and forgets it. */
class CallbackDispatcher(@JvmField val kind: Int, @JvmField val renderer: VideoRenderer, @JvmField val output: OutputSurface) : Consumer<Any?> {
    override fun accept(event: Any?) {
        renderer.outputSurfaces.remove(output)?.let { renderer.glRenderer.outputs.remove(it) }
    }
}

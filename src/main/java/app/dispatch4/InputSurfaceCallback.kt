package app.dispatch4

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.core.util.Consumer

/** Told when the camera is done with an input surface: releases it and its texture. */
class InputSurfaceCallback(
    @JvmField val renderer: VideoRenderer,
    @JvmField val texture: SurfaceTexture,
    @JvmField val surface: Surface
) : Consumer<Any?> {
    override fun accept(result: Any?) {
        texture.setOnFrameAvailableListener(null)
        texture.release()
        surface.release()
        renderer.inputSurfaceCount--
    }
}

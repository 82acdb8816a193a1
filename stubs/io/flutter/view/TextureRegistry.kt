// Stand-in for the Flutter engine's TextureRegistry: the SurfaceProducer a platform view renders into.
package io.flutter.view

import android.view.Surface

interface TextureRegistry {
    interface SurfaceProducer {
        val width: Int
        val height: Int
        val surface: Surface

        fun id(): Long

        fun setSize(width: Int, height: Int)

        fun release()

        fun scheduleFrame()
    }
}

// Stand-in for io.flutter.plugin.platform.k, the Flutter engine's platform-view render target (R8-named).
package io.flutter.plugin.platform

import android.view.Surface

interface k {
    fun getWidth(): Int
    fun getHeight(): Int
    fun getId(): Long
    fun getSurface(): Surface
    fun resize(width: Int, height: Int)
    fun release()
    fun scheduleFrame()
}

// Stand-in for app.camera.ImagePlane, a renamed camera image plane interface (buffer and strides).
package app.camera

import java.nio.ByteBuffer

interface ImagePlane {
    fun buffer(): ByteBuffer
    fun rowStride(): Int
    fun pixelStride(): Int
}

// Stand-in for i2.d_2, CameraX's ImageReaderProxy.OnImageAvailableListener (R8 name).
package i2

interface d_2 {
    fun d(imageReader: K.n0_2)
}

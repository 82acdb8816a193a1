// Stand-in for camerastate.ScreenFlashListener, CameraX's ScreenFlashListener (renamed).
package camerastate

fun interface ScreenFlashListener {
    fun onCompleted()
}

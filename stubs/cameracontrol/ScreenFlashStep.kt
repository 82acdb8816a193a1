// Stand-in for cameracontrol.ScreenFlashStep, CameraX's ScreenFlashTask (renamed): its screen flash.
package cameracontrol

import camerastate.ScreenFlashListener

class ScreenFlashStep(@JvmField val screenFlash: ScreenFlash) {
    interface ScreenFlash {
        fun applyScreenFlash(expirationTimeMillis: Long, listener: ScreenFlashListener?)
    }
}

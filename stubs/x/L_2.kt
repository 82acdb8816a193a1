// Stand-in for x.L_2, CameraX's R8-named capture-result check.
package x

import android.hardware.camera2.TotalCaptureResult

interface L_2 {
    fun a(result: TotalCaptureResult): Boolean
}

// Stand-in for me.c_2, CameraX's R8-merged capture-result checks: kind 25 accepts a result whose auto-exposure has
// settled.
package me

import android.hardware.camera2.TotalCaptureResult

class c_2(private val kind: Int) : x.L_2 {
    override fun a(result: TotalCaptureResult): Boolean = kind == 25 && K.U_2.h(result, false)
}

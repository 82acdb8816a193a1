// Stand-in for K.U_2, CameraX's R8-named camera2 capture check: whether auto-exposure has settled (converged,
// locked or needing flash; with the flag, converged only); b() submits a still-capture step, which runs at once.
package K

import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult

object U_2 {
    @JvmStatic
    fun h(result: TotalCaptureResult, strict: Boolean): Boolean {
        val state = result.get(CaptureResult.CONTROL_AE_STATE) ?: return false
        if (strict) return state == CaptureResult.CONTROL_AE_STATE_CONVERGED
        return state == CaptureResult.CONTROL_AE_STATE_CONVERGED || state == CaptureResult.CONTROL_AE_STATE_LOCKED ||
            state == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED
    }

    fun b(step: x.I_2) {
        step.run()
    }
}

// Stand-in for x.M_2, CameraX's 3A result listener (R8 name): its future b completes with the first capture result
// its check accepts (the completer a is set by callbacks.SwitchingCallback kind 20).
package x

import android.hardware.camera2.TotalCaptureResult
import callbacks.SwitchingCallback

class M_2(private val check: me.c_2) {
    @JvmField var a: p0.i_2<Any?>? = null

    @JvmField val b: p0.SafeFuture<Any?> = p0.FutureAdapter.getFuture(SwitchingCallback(20, this))

    fun onCaptureResult(result: TotalCaptureResult) {
        if (check.a(result)) a?.b(result)
    }
}

// Stand-in for i0.A_2, the R8 name of CameraX's encoder: r its time source (b() now), i its executor, b() reports
// an error (kept as the last error).
package i0

import java.util.concurrent.Executor

class A_2(@JvmField val r: TimeSource, @JvmField val i: Executor) {
    fun interface TimeSource {
        fun b(): Long
    }

    @JvmField
    var lastError: Throwable? = null

    @JvmField
    var lastErrorCode: Int = -1

    fun b(code: Int, message: String, throwable: Throwable) {
        lastErrorCode = code
        lastError = IllegalStateException(message, throwable)
    }
}

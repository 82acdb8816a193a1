// Stand-in for an R8-merged helper (renamed): resolveFile gives a feature's file below a directory; as a future
// callback (kind 20) it stores the configured encoder, or the failure, on the encoder session.
package helpers

import futures.FutureCallback
import video.EncoderSession
import java.io.File

class DispatchHandler(private val target: Any?, private val kind: Int) : FutureCallback {
    fun resolveFile(directory: File, featureName: String, fileName: String): File = File(File(directory, featureName), fileName)

    override fun onSuccess(result: Any?) {
        (target as EncoderSession).encoder = result
    }

    override fun onFailure(exception: Throwable) {
        (target as EncoderSession).error = exception
    }
}

// Stand-in for an R8-merged CleverTap callable (renamed): kind 14 runs the handler's inner bitmap download for a request.
package jobs

import app.bridge2.ActionHandler
import bitmap.BitmapDownloadRequest
import bitmap.BitmapDownloadRequestHandler
import java.util.concurrent.Callable

class JobCallable(private val kind: Int, private val handler: ActionHandler, private val request: BitmapDownloadRequest) : Callable<Any?> {
    override fun call(): Any? = (handler.target as BitmapDownloadRequestHandler).handleBitmapDownloadRequest(request)
}

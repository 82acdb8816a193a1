/*
 * Coroutine exception handler that logs uncaught coroutine failures through Log, with the integer
 * type it was built with choosing tag, level and whether the debug flag gates the output.
 */
package be.prirador

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.isDebug

class PriradorExceptionHandler(
    private val exceptionType: Int
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Type 1 and any unlisted value log at error level with the stack trace, but only when
        // isDebug; type 2 logs just the message at debug level, also gated.
        when (exceptionType) {
            1 -> {
                if(isDebug){
                    Log.e("PriradorV2", "PRIRADOR EXCEPTION: ${exception.message}", exception)
                }
            }
            2 -> {
                val sdkException = "CoroutineException: ${exception.message}"
                if (isDebug) {
                    Log.d("PriradorV2", sdkException)
                }
            }
            // event I/O errors are logged regardless of the debug flag
            0 -> {
                // A null message is logged as the text "null", since toString is called on the
                // nullable value.
                Log.e("PriradorEventIO", exception.message.toString(), exception)
            }
            else -> {
                if(isDebug){
                    Log.e("PriradorV2", "PRIRADOR EXCEPTION: ${exception.message}", exception)
                }
            }
        }
    }
}

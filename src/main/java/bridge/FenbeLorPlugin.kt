/*
 * Registers itself as the handler of the FenbeLor method channel and sends each call, by method
 * name, to a bridge function inside a coroutine scope. An exception thrown while reading arguments
 * or running the function is answered to Dart as an error named after the exception class. dispose
 * detaches the handler and then cancels calls that are still running.
 */
package bridge

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The FenbeLor bridge's channel (CHANNEL): each method runs its bridge function off the main
 * thread; the function answers on the main thread. Arguments are named as the functions' parameters.
 */
class FenbeLorPlugin(context: Context, messenger: BinaryMessenger) : MethodChannel.MethodCallHandler {
    private val sdkHolder = SdkHolder(context.applicationContext)
    private val channel = MethodChannel(messenger, CHANNEL)
    /**
     * The SupervisorJob keeps one failed call from cancelling the scope and the other calls
     * running in it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Missing or non-map arguments become an empty map, so each lookup yields null, and the !!
        // checks then throw.
        val args = call.arguments as? Map<*, *> ?: emptyMap<String, Any?>()
        // A non-string value throws ClassCastException here. The throw happens inside the launched
        // try, so the call is answered as an error.
        fun string(key: String) = args[key] as String?
        scope.launch {
            // A missing or mistyped argument is answered as an error, as the bridge functions do.
            try {
            // Unknown method names get notImplemented. A missing or non-numeric amount makes
            // capturePayment's cast throw before the function runs.
            when (call.method) {
                "init" -> sdkInit(
                    sdkHolder, string("token"), string("appKey")!!, string("primaryKey"), string("secondaryKey"),
                    string("secretKey")!!, args["debug"] as Boolean? ?: false, result,
                )
                "getAttributionData" -> attributionData(result)
                "setCustomerUserId" -> customerUserId(string("userId")!!, result)
                "handleDeeplink" -> deeplink(string("deeplink")!!, result)
                @Suppress("UNCHECKED_CAST")
                "setAdditionalData" -> additionalData(args as Map<String, Any?>, result)
                @Suppress("UNCHECKED_CAST")
                "capturePayment" -> capturePayment(
                    string("paymentType") ?: "", string("paymentStatus") ?: "", string("orderId"), string("paymentId")!!,
                    (args["amount"] as Number).toDouble(), args["metadata"] as Map<String, Any?>? ?: emptyMap(), result,
                )
                "removePayment" -> removePayment(string("orderId")!!, string("transactionId")!!, result)
                else -> withContext(Dispatchers.Main) { result.notImplemented() }
            }
            } catch (e: Exception) {
                // The reply is switched to Main because a channel result is answered on the
                // platform's main thread.
                withContext(Dispatchers.Main) { replyError(result, e) }
            }
        }
    }

    fun dispose() {
        // Detaching the handler first stops new calls from arriving before the in-flight ones are
        // cancelled.
        channel.setMethodCallHandler(null)
        scope.cancel()
    }

    companion object {
        const val CHANNEL = "com.drarotor.app/fenbelor"
    }
}

package bridge

import io.flutter.plugin.common.MethodChannel

/** The bridge functions answer Dart through the channel's own result. */
typealias MethodChannelResult = MethodChannel.Result

/** A kotlin.Result (as sdkInit passes) is answered with its value, null when it failed. */
fun replySuccess(callback: MethodChannelResult, value: Any?) {
    callback.success(if (value is Result<*>) value.getOrNull() else value)
}

fun replyError(callback: MethodChannelResult, e: Exception) {
    callback.error(e.javaClass.simpleName, e.message, null)
}

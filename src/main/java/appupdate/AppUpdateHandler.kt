package appupdate

import io.flutter.plugin.common.MethodChannel

/**
 * The state of the app_update channel: the activity and update manager it works with, the request whose
 * update check is running, the update flow that was started, and the call waiting for an answer.
 */
class AppUpdateHandler {
    @JvmField var activity: Any? = null
    @JvmField var appUpdateManager: Any? = null
    @JvmField var installStateListener: Any? = null
    @JvmField var gate: Any? = null
    @JvmField var updateInfo: Any? = null
    @JvmField var destroyed: Boolean = false
    @JvmField var pendingRequest: Any? = null
    @JvmField var activeUpdate: Any? = null
    @JvmField var pendingResult: MethodChannel.Result? = null

    /** Answers the waiting call with an error, once. */
    fun fail(code: String, message: String?) {
        val result = pendingResult
        pendingResult = null
        result?.error(code, message, null)
    }
}

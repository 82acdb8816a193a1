// Stand-in for a renamed Flutter plugin host: reports a failure to the call's callback.
package bridge

import tracking.ResultCallback

class PrivacyBridge {
    fun reportError(callback: ResultCallback, error: Exception) {
        callback.invoke(Result.failure(error))
    }
}

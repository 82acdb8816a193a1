package app.prirador.auth

import app.onetap.response.IntentRequest
import callback.AuthCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state of AuthV2Manager.initiateAuth.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
class StateContinuation(@JvmField val `this$0`: AuthV2Manager,
                        completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    /**
     * These fields hold initiateAuth's values across a suspension, since the call is re-entered
     * without its arguments.
     */
    @JvmField var manager: AuthV2Manager? = null
    @JvmField var request: IntentRequest? = null
    @JvmField var scope: Any? = null
    @JvmField var callback: Function1<*, *>? = null
    @JvmField var token: kotlin.jvm.internal.i_2? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The outcome is stored and the top bit of flags set, then initiateAuth is called again
        // with null arguments and this object, so anything it needs after resuming must come from
        // these fields.
        flags = flags or Int.MIN_VALUE
        // Re-enters the suspend function with this continuation
        @Suppress("UNCHECKED_CAST")
        val initiateAuth = `this$0`::initiateAuth as (IntentRequest?, Any?, AuthCallback?, AuthCallback?, Continuation<Any?>) -> Any?
        return initiateAuth(null, null, null, null, this)
    }
}

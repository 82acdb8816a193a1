/*
 * Implements many callback interfaces in one class and picks most methods' behavior by the kind
 * given at construction. Its success and failure listeners finish Play Integrity setup by storing
 * the token provider or the error in IntegrityTokenRequester and then completing initDeferred,
 * which wakes waiting requestToken calls. Other methods wrap token-task results, serialize a
 * message into an exactly sized byte array, route events by kind, and lazily create one shared
 * registrar.
 */
package app.prirador.auth

import android.content.Context
import android.hardware.camera2.TotalCaptureResult
import android.util.Log
import androidx.arch.core.util.Function
import app.analytics.Analytics
import app.analytics.ErrorReporter
import app.event.EventSource
import app.event.LogType
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.StandardIntegrityManager
import java.io.IOException
import okhttp3.logging.HttpLoggingInterceptor

class CallbackDispatcher(
    @JvmField val kind: Int
) : OnSuccessListener<Any?>,
    OnFailureListener,
    i2.o_2,
    SuccessContinuation<Any?, Any?>,
    Continuation<Any?, Any?>,
    s8.e_2,
    HttpLoggingInterceptor.Logger,
    r3.s_2,
    yb.c_2,
    s8.g_2,
    w2.g_2,
    Function<Any?, Any?>,
    x.L_2 {

    /**
     * The factory argument is ignored and kind is fixed at 5, which matches no explicit case, so
     * every when below takes its else branch.
     */
    constructor(factory: pb.e_2) : this(5)

    override fun a(result: TotalCaptureResult): Boolean = when (kind) {
        25 -> K.U_2.h(result, false)
        else -> K.U_2.h(result, false)
    }

    /**
     * Kind 23 always returns true and 24 returns null. Kind 26 returns whether the list holds an
     * element equal to true, so [false, true] gives true and an empty list gives false. Kind 28
     * and all other kinds return false.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            6 -> {
                val message: com.google.protobuf.s_2 = input as sc.t_2
                try {
                    // The size is measured first so the array fits exactly; after writing,
                    // output.f is compared with size and any difference throws rather than
                    // returning a partly filled array.
                    val size = message.e(null)
                    val byteArray = ByteArray(size)
                    val output = com.google.protobuf.h_2(byteArray, size)
                    message.f(output)
                    if (size - output.f != 0) {
                        throw IllegalStateException("Did not write as much data as expected.")
                    }
                    return byteArray
                } catch (e: IOException) {
                    throw RuntimeException(
                        "Serializing " + sc.t_2::class.java.name +
                            " to a byte array threw an IOException (should never happen).",
                        e
                    )
                }
            }
            23 -> {
                return true
            }
            24 -> {
                return null
            }
            26 -> {
                val list = input as List<*>
                return list.contains(true)
            }
            28 -> {
                x.O_2.g
                return false
            }
            else -> {
                x.S_2.h
                return false
            }
        }
    }

    /**
     * Lines reach Logcat only when SdkConstants.isDebug is set.
     */
    override fun log(message: String) {
        if (SdkConstants.isDebug) Log.d("PriradorV2", message)
    }

    /**
     * Kinds 8 to 11 call e, c, a and b on the listener, and every other kind calls d; flag does
     * not affect the choice.
     */
    override fun c(listener: r3.r_2, event: r3.t_2, flag: Boolean) {
        when (kind) {
            8 -> listener.e(event)
            9 -> listener.c(event)
            10 -> listener.a(event)
            11 -> listener.b()
            else -> listener.d()
        }
    }

    override fun d(): Array<i2.l> = when (kind) {
        2 -> {
            arrayOf<i2.l>(n2.b_2())
        }
        else -> {
            arrayOf<i2.l>(o2.b_2())
        }
    }

    override fun e(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean = false

    /**
     * The shared tc.c_2.c is created on first use and checked again inside the class lock, so two
     * callers that both saw null do not each store a separate instance.
     */
    override fun g(container: yb.q_2): Any {
        val provider = container.a(yb.o_2.a(tc.a_2::class.java))
        var registrar = tc.c_2.c
        if (registrar == null) {
            synchronized(tc.c_2::class.java) {
                registrar = tc.c_2.c
                if (registrar == null) {
                    registrar = tc.c_2(0)
                    tc.c_2.c = registrar
                }
            }
        }
        return tc.b_2(provider, registrar)
    }

    // Errors reported here are ignored.
    override fun h(e: Exception) {
    }

    /**
     * initError is set before the deferred completes with false, so a woken requestToken call
     * already sees the error it returns.
     */
    override fun onFailure(e: Exception) {
        IntegrityTokenRequester.initError = e
        IntegrityTokenRequester.initDeferred.complete(false)
        ErrorReporter.report(
            "init",
            e ?: Exception("Play integrity init failure")
        )
    }

    /**
     * The provider is stored before completing with true, so waiters resume with tokenProvider
     * non-null; any other result type throws on the cast.
     */
    override fun onSuccess(result: Any?) {
        IntegrityTokenRequester.tokenProvider =
            result as StandardIntegrityManager.StandardIntegrityTokenProvider
        IntegrityTokenRequester.initDeferred.complete(true)
        Analytics.logEvent(
            "play_integrity_init_success", source = EventSource.SDK, type = LogType.RESPONSE,
            statusCode = 200,
            customerId = SdkConstants.customerId,
            appId = SdkConstants.appId
        )
    }

    /**
     * Kinds 4, 16 and all others map the input through pb.b_2.a into an already completed task;
     * only kind 18 completes with null.
     */
    override fun then(input: Any?): Task<Any?> = when (kind) {
        4 -> {
            Tasks.forResult<Any?>(pb.b_2.a(input as pb.a_2))
        }
        16 -> {
            Tasks.forResult<Any?>(pb.b_2.a(input as pb.a_2))
        }
        18 -> {
            Tasks.forResult<Any?>(null)
        }
        else -> {
            Tasks.forResult<Any?>(pb.b_2.a(input as pb.a_2))
        }
    }

    /**
     * A failed task still yields a successful Task: the error text comes from the exception
     * message or a fallback, and it travels inside pb.c_2 with a fixed token string.
     */
    override fun then(task: Task<Any?>): Any? {
        if (task.isSuccessful) {
            val result = task.result as pb.b_2
            n9.u_2.h(result)
            return Tasks.forResult(pb.c_2(result.a, null))
        }
        val exception = task.exception!!
        val e = fb.j_2(
            if (exception.message != null) exception.message else "Unknown error generating App Check token",
            task.exception
        )
        return Tasks.forResult(pb.c_2("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==", e))
    }

    companion object {
        @JvmStatic
        fun createSession(context: Context?): F9.b_2 {
            n9.u_2.h(context)
            val options = g9.a_2()
            return F9.b_2(context, options)
        }
    }
}

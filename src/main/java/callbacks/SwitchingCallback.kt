/*
 * Gathers many unrelated callback interfaces into one class. In the methods that switch on it, the
 * kind passed to the constructor picks the branch, and each branch casts target to the type it
 * needs. An instance therefore works only for the methods matching its kind, and a target of
 * another type fails with ClassCastException at the cast. Branches cover Task completion
 * forwarding, camera capture futures, a scaled position, window insets, image acquisition,
 * device-ID setup for an analytics SDK, token task chaining, retry backoff and a gzip JSON POST
 * that maps failures to status codes.
 */
package callbacks

import A4.A_2

import E.o0_2

import G1.M_2

import G6.o_2

import K.K_2
import K.U_2
import K.m0_2
import K.n0_2

import M0.H0
import M0.v_2

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.datadoghq.flutter.DatadogLogEventMapper
import com.google.android.gms.internal.ads.L0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.D_2
import com.google.firebase.messaging.x_2

import analytics.logError

import callbacks.d_2
import callbacks.l
import callbacks.m_2

import u8.u_2

import l4.L_2
import l4.t_2

import x.E_2
import x.G_2
import x.I_2
import x.J_2
import x.N0_2

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import org.signal.libsignal.internal.FilterExceptions
import org.signal.libsignal.media.WebpSanitizer

/**
 * Needed for casts to generic types that cannot be checked at runtime, such as the function type
 * in c, the listener list in onSuccess and the coroutine Continuation in onFailure.
 */
@Suppress("UNCHECKED_CAST")
class SwitchingCallback(val kind: Int, val target: Any?) :
    OnCompleteListener<Any?>,
    v_2,
    f5.g_2,
    OnSuccessListener<Any?>,
    OnFailureListener,
    i2.d_2,
    FilterExceptions.ThrowingNativeVoidOperation,
    SuccessContinuation<Any?, Any?>,
    Continuation<Any?, Any?>,
    p0.j_2<Any?>,
    O.a_2<Any?, Any?>,
    m0_2,
    m6.a_2 {

    /**
     * Fixes kind 18, so q hands completers to host.b, and preCondition is not kept.
     */
    constructor(preCondition: J_2, host: U_2) : this(18, host)

    override fun onComplete(task: Task<Any?>) {

        // Kind 0 calls c() on success with no value, while every other kind passes task.result to
        // success. Both report failure through a(task.exception).
        when (kind) {
            0 -> {
                val result = target as m_2
                d_2.c
                if (task.isSuccessful) {
                    result.c()
                } else {
                    result.a(task.exception)
                }
            }

            else -> {
                val result = target as l
                d_2.c
                if (task.isSuccessful) {
                    result.success(task.result)
                } else {
                    result.a(task.exception)
                }
            }
        }

    }

    /**
     * Only data equal to true starts the wait, and null or false returns O.k.c at once. The
     * nanosecond timeout becomes whole milliseconds by truncation, so 1_500_000 ns becomes 1 ms.
     */
    override fun apply(data: Any?): ListenableFuture<Any?> {
        val pipeline = target as J_2
        val flag = data as Boolean?
        if (flag == true) {
            val timeoutNanos = pipeline.g
            val scheduler = pipeline.c
            val cameraControl = pipeline.d
            val resultCheck = me.c_2(25)
            val timeoutMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos)
            val resultListener = x.M_2(resultCheck)
            cameraControl.a(resultListener)
            val removeListener = jf.b_2(21, cameraControl, resultListener)
            val executor = cameraControl.c
            val future = resultListener.b
            future.b.a(removeListener, executor)
            return K7.l.A(B8.l(future, scheduler, timeoutMillis, 4))
        }
        return O.k.c
    }

    /**
     * Multiplies before dividing so fractional scaling survives: time 1_500_000 with e 3 gives
     * 4_500_000 / 1_000_000 = 4, where dividing first would give 3. The result goes to M_2.k with
     * the bounds 0 and j - 1.
     */
    override fun a(time: Long): Long {
        val seekMap = target as L0_2
        val currentPosition = time * seekMap.e / 1000000L

        return M_2.k(
            currentPosition,
            0L,
            seekMap.j - 1L
        )
    }

    /**
     * target must be a function that adjusts the margin params from the extracted insets. The
     * params are edited in place and then assigned back, because assigning layoutParams is what
     * makes the view take the new margins and request a layout.
     */
    override fun c(view: View, windowInsets: H0): H0 {
        val applyInsets = target as (D0.b_2, ViewGroup.MarginLayoutParams) -> Unit
        val insets = windowInsets.a.h(647)
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        applyInsets(insets, params)
        view.layoutParams = params
        return H0.b
    }

    /**
     * A null image is skipped, and an IllegalStateException from acquiring is logged and
     * swallowed, so this callback returns normally.
     */
    override fun d(imageReader: n0_2) {
        val zslControl = target as N0_2
        try {
            val image = imageReader.acquireLatestImage()
            if (image != null) {
                zslControl.c.l(image)
            }
        } catch (e: IllegalStateException) {
            K7.l.h("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.message)
        }
    }

    /**
     * Each branch keeps or forwards the completer and returns a label naming the operation. Kind
     * 16 stores it via state.a.h.e and sets state.b.c. Kind 17 calls state.b.i.c() and completes
     * at once with null. Kind 18 wraps it in I_2 for the host, kind 20 stores it in field a, and
     * any other kind runs a runnable holding it on the observable's executor.
     */
    override fun q(completer: p0.i_2<Any?>): Any? {
        when (kind) {
            16 -> {
                val state = target as E_2
                state.a.h.e(completer)
                state.b.c = true
                return "AePreCapture"
            }
            17 -> {
                val state = target as G_2
                state.b.i.c()
                completer.b(null)
                return "invokePostCaptureFuture"
            }
            18 -> {
                (target as U_2).b(I_2(0, completer))
                return "submitStillCapture"
            }
            20 -> {
                (target as x.M_2).a = completer
                return "waitFor3AResult"
            }
            else -> {
                val observable = target as o0_2
                (observable.g as Executor).execute(jf.b_2(22, observable, completer))
                return "FetchData for CameraAvailability"
            }
        }
    }

    /**
     * Kind 3 takes the result as the device ID string and runs the setup in this order: profile
     * inflation, store initialisation, the in-app FC manager, feature flags, product config, then
     * listener notification. Any other kind just invokes the A6.e_2 target with the result.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            3 -> {
                val instance = target as l4.D_2
                val deviceId = result as String
                val cleverTapInstanceConfig = instance.d
                cleverTapInstanceConfig.c().javaClass
                Cd.c_2.u(
                    cleverTapInstanceConfig.a + ":async_deviceID",
                    "DeviceID initialized successfully!" + Thread.currentThread()
                )
                val clevertapSDK = t_2.x(instance.e, instance.d)

                val coreState = clevertapSDK.b
                val accountId = coreState.b.a
                val encryptionManager = coreState.u
                val encryptionLevel = coreState.t
                val isCurrentUserBackgroundUser = L_2.a.b()
                val baseDatabaseManager = clevertapSDK.b.m
                val localDataStore = clevertapSDK.b.e
                val context = clevertapSDK.a_4
                val localDataStoreAccountId = (localDataStore.b as CleverTapInstanceConfig).a
                localDataStore.z(
                    "LocalDataStore#inflateLocalProfileAsync",
                    Be.n_2(
                        localDataStore,
                        context,
                        localDataStoreAccountId,
                        26
                    )
                )
                // Queues store setup as an "initStores" task, capturing the encryption settings,
                // background-user flag, device ID and account ID read above.
                clevertapSDK.b.x.a().e("initStores", x_2(clevertapSDK, encryptionManager, isCurrentUserBackgroundUser, encryptionLevel, deviceId, accountId, baseDatabaseManager))
                // Init if InAppFCManager is not already initialized
                if (clevertapSDK.b.k.a == null) {
                    clevertapSDK.n().javaClass
                    Cd.c_2.u(
                        accountId + ":async_deviceID",
                        "Initializing InAppFC after Device ID Created = $deviceId"
                    )
                    val inAppCoreState = clevertapSDK.b
                    // Created only while k.a is null, so a later device-ID callback leaves an
                    // existing instance in place.
                    inAppCoreState.k.a = A_2(
                        clevertapSDK.a_4,
                        inAppCoreState.b,
                        deviceId,
                        inAppCoreState.u,
                        inAppCoreState.n,
                        inAppCoreState.x,
                        t_2.j
                    )
                }
                val featureFlagController = clevertapSDK.b.k.d
                if (featureFlagController != null) {
                    // Feature flags take the device ID only when none is stored yet and flag a is
                    // false, and then d() runs with the ID set.
                    if (TextUtils.isEmpty(featureFlagController.b as String?)) {
                        clevertapSDK.n().javaClass
                        Cd.c_2.u(
                            accountId + ":async_deviceID",
                            "Initializing Feature Flags after Device ID Created = $deviceId"
                        )
                        if (!featureFlagController.a) {
                            featureFlagController.b = deviceId
                            featureFlagController.d()
                        }
                    }
                }

                val productConfigs = clevertapSDK.b.k.g
                if (productConfigs != null) {
                    if (TextUtils.isEmpty((productConfigs.j as com.google.firebase.messaging.t_2).b as String?)) {
                        clevertapSDK.n().javaClass
                        Cd.c_2.u(
                            accountId + ":async_deviceID",
                            "Initializing Product Config after Device ID Created = $deviceId"
                        )
                        // Uses the same guard as feature flags plus two more checks: the
                        // AtomicBoolean c must be false and the device ID non-empty, so an empty
                        // ID is never written into j.
                        if (!(productConfigs.c as AtomicBoolean).get()) {
                            if (!TextUtils.isEmpty(deviceId)) {
                                (productConfigs.j as com.google.firebase.messaging.t_2).b = deviceId
                                productConfigs.t()
                            }
                        }
                    }
                }

                clevertapSDK.n().javaClass
                Cd.c_2.u(
                    accountId + ":async_deviceID",
                    "Got device id from DeviceInfo, notifying user profile initialized to SyncListener"
                )
                clevertapSDK.b.j.t(deviceId)
                val deviceInfo = clevertapSDK.b.j
                val listeners = deviceInfo.j as List<R4.d_2?>
                // Iterates while holding the list's monitor, so code that locks the same list
                // cannot change it mid-loop. Null entries are skipped.
                synchronized(listeners) {
                    for (listener in listeners) {
                        listener?.a(deviceId)
                    }
                }
            }
            else -> {
                (target as A6.e_2).invoke(result)
            }
        }
    }

    override fun e(event: Any?): Any? {
        return DatadogLogEventMapper.a(target as DatadogLogEventMapper, event as o_2)
    }

    override fun onFailure(e: Exception) {
        when (kind) {
            // Kind 5 first resumes the suspended coroutine with the failure and only then logs
            // under "token".
            5 -> {
                val continuation = target as kotlin.coroutines.Continuation<Any?>
                continuation.resumeWith(Result.failure(e ?: Exception("")))
                e?.message
                "token".logError(e ?: Exception("Play integrity token fetch error"))
            }
            9 -> {
                val refresher = target as pb.f_2
                refresher.a()
                // Backoff in seconds. The unset value -1 starts at 30, and each later failure
                // doubles it up to a cap of 960, giving 30, 60, 120, 240, 480, 960, 960. The
                // handle of the scheduled retry is kept in d.
                refresher.e = if (refresher.e == -1L) 30L else if (refresher.e * 2L < 960L) refresher.e * 2L else 960L
                refresher.d = refresher.c.schedule(D_2(refresher, 19), refresher.e, TimeUnit.SECONDS)
            }
            else -> {
                // Any other kind reports an AUTHORIZE_FAILURE carrying the exception message to
                // the gf.c_2 target.
                K7.l.c(target as gf.c_2, sf.a_2(sf.b_2.AUTHORIZE_FAILURE, e!!.message, null))
            }
        }
    }

    override fun run() {
        WebpSanitizer.sanitize(target as InputStream)
    }

    /**
     * On success, executeTask called with provider.a becomes the next task. On failure, the same
     * exception is returned as a failed task, so the chain downstream fails with the original
     * cause.
     */
    override fun then(task: Task<Any?>): Any? {
        val provider = target as vb.c_2
        if (task.isSuccessful) {
            return (task.result as RecaptchaTasksClient).executeTask(provider.a)
        }
        Log.w("rCEAppCheckProvider", "Recaptcha task failed", task.exception)
        val exception = task.exception
        Objects.requireNonNull(exception)
        return Tasks.forException<Any?>(exception!!)
    }

    override fun then(result: Any?): Task<Any?> {
        when (kind) {
            // Kind 12 turns the challenge's nonce into an integrity token request, with provider.a
            // widened to Long as the cloud project number.
            12 -> {
                val provider = target as tb.b_2
                val challenge = result as tb.a_2
                return provider.b.requestIntegrityToken(
                    IntegrityTokenRequest.builder()
                        .setCloudProjectNumber(provider.a.toLong())
                        .setNonce(challenge.a)
                        .build()
                ) as Task<Any?>
            }
            else -> {
                val provider = target as vc.e_2
                // The cast only checks the result's type, and null passes. The returned task
                // always holds the provider itself.
                result as vc.d_2?
                return Tasks.forResult<Any?>(provider)
            }
        }
    }

    /**
     * Sends request.c as gzip-compressed JSON by POST to request.b and folds every outcome into
     * K_2(status, redirect URL, parsed value). Connection failures map to 500, and encoding or
     * other I/O failures while writing map to 400. ConnectException and UnknownHostException are
     * caught first because both are IOException subclasses and would otherwise land in the 400
     * branch.
     */
    @Throws(IOException::class)
    override fun f(request: b5.b_2): K_2 {
        val backend = target as t8.b_2
        val url = request.b as URL
        val requestTag = u5.j_2.e("CctTransportBackend")
        if (Log.isLoggable(requestTag, Log.INFO)) {
            Log.i(requestTag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from backend.g.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.g
        connection.doOutput = true
        // Redirects are not followed, so 301, 302 and 307 reach the check below and come back with
        // their Location URL.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.d as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // Both use blocks close before responseCode is read. Closing the GZIPOutputStream
            // writes the gzip trailer, so the body is complete before the response is awaited.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipOutputStream ->
                    val encoder = backend.a
                    val logRequest = request.c as u8.m_2
                    val writer = BufferedWriter(OutputStreamWriter(gzipOutputStream))
                    val encoderConfig = encoder.b as Tb.d_2
                    val encoderContext = Tb.e_2(writer, encoderConfig.a, encoderConfig.b, encoderConfig.c, encoderConfig.d)
                    encoderContext.h(logRequest)
                    encoderContext.j()
                    encoderContext.b.flush()
                }
            }
        } catch (e: ConnectException) {
            u5.j_2.b(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return K_2(500, null, 0L)
        } catch (e: UnknownHostException) {
            u5.j_2.b(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return K_2(500, null, 0L)
        } catch (e: Rb.b_2) {
            u5.j_2.b(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return K_2(400, null, 0L)
        } catch (e: IOException) {
            u5.j_2.b(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return K_2(400, null, 0L)
        }
        // Reading the status code is where the response is awaited. An IOException here is not
        // caught and propagates out of f.
        val responseCode = connection.responseCode
        val statusTag = u5.j_2.e("CctTransportBackend")
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        u5.j_2.a("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        u5.j_2.a(
            "CctTransportBackend",
            "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding")
        )
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val location = connection.getHeaderField("Location")
            return K_2(
                responseCode,
                URL(location),
                0L
            )
        }
        // Any other non-200 status, such as 404, returns the code with no URL and 0.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            return K_2(responseCode, null, 0L)
        }
        connection.inputStream.use { inputStreamConnection ->
            val responseStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStreamConnection)
            } else {
                inputStreamConnection
            }
            // Returning inside the use blocks still closes both streams. The third K_2 value is
            // field a of what u_2.a reads from the body.
            responseStream.use { stream ->
                return K_2(
                    responseCode,
                    null,
                    u_2.a(
                        BufferedReader(
                            InputStreamReader(
                                stream
                            )
                        )
                    ).a
                )
            }
        }
    }

}

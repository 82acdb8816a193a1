/*
 * Bundles many unrelated callback behaviours into one class. The constructor you choose sets
 * `kind` and fills the untyped `primary` and `secondary` slots, and the callbacks cast those slots
 * to the types they expect. The behaviours are an app-update method channel, building audio
 * settings or a data store in `get()`, looking up string resources by name, wrapping a messenger
 * binder, turning credential-manager results into sign-in success or error, a Firebase token
 * continuation, camera session release, and delivering HTTP results on an executor. The companion
 * object caches one helper that holds an encrypted keyset for the current API key. A callback
 * invoked on an instance built with the wrong constructor fails at its cast.
 */
package bridge

import actions.ActivityAction
import activityhooks.ActivityListener
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.util.Rational
import androidx.lifecycle.Y_2
import appupdate.AppUpdateHandler
import async.BackoffPolicy
import async.CoroutineBuilders
import audio.AudioSpec
import audioconfig.AudioConfigUtil
import audiosource.AudioSourceSettings
import camera.CameraImpl
import camera.CameraStates
import camera.CaptureSession
import checks.Preconditions
import com.google.android.gms.cloudmessaging.zzd
import com.google.android.gms.common.api.internal.q_2
import com.google.android.gms.internal.ads.Ht
import com.google.android.gms.internal.firebase_auth_api.d2_2
import com.google.android.gms.internal.firebase_auth_api.e2_2
import com.google.android.gms.internal.firebase_auth_api.h1
import com.google.android.gms.internal.firebase_auth_api.k
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.g_2
import com.drarotor.app.MainActivity
import com.drarotor.app.R
import common.Helpers
import compat.BundleReader
import components.ComponentHost
import credentialerrors.GetCredentialCancellationException
import credentialerrors.GetCredentialException
import credentialerrors.GetCredentialInterruptedException
import credentialerrors.GetCredentialProviderConfigurationException
import credentialerrors.GetCredentialUnsupportedException
import credentialerrors.NoCredentialException
import credentials.CredentialManagerCallback
import credentials.CustomCredential
import credentials.GetCredentialResponse
import datastore.DataStores
import dispatch.DispatcherContext
import files.FileProducer
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import futures.FutureCallback
import gates.Gates
import googleid.GoogleIdTokenCredential
import http.ApiResponse
import http.ExecutorCall
import http.HttpCall
import http.TaskCallback
import idtoken.TokenParsingException
import inject.CachedProvider
import inject.Factory
import inject.InstanceFactory
import io.flutter.embedding.engine.FlutterEngine
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger
import keyset.TransactionStatusContinuation
import lazies.Lazies
import results.ResultCallback
import runnables.CallbackRunnable
import serializers.SessionDataSerializer
import settings.SettingsBuilder
import signin.ErrorCode
import signin.SignInError
import signin.SignInRequest
import signin.SignInSuccess
import signin.SignInUser
import signinflow.SignInHelper
import suppliers.ValueSupplier
import text.CollectionSearch
import tokens.TokenResult
import tracking.Tracker
import updatefactory.UpdateManagerFactory

class StorageCryptoHelper :
    MethodChannel.MethodCallHandler,
    ValueSupplier,
    TaskCallback,
    CredentialManagerCallback,
    ActivityAction,
    Continuation<Any?, Any?>,
    FutureCallback,
    OnSuccessListener<Any?>,
    Factory {

    // Selects which of the merged behaviours this instance performs.
    @JvmField
    val kind: Int

    /**
     * Meaning depends on `kind`: the update handler for 0, `Resources` for 5, the completion
     * source for 12 and the API key string for 13, among others.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Meaning depends on `kind`: the method channel for 0, the resource package name for 5, a
     * counter starting at 0 for 11, and for 13 the keyset, which may be null.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Sets kind 6 and leaves both slots null.
     */
    constructor() {
        kind = 6
    }

    /**
     * General form: stores the given kind and both slots exactly as passed.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * The unused Boolean exists only to tell this overload apart from the three-argument one, so
     * callers can pass `secondary` before `primary`.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?, swapped: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Sets kind 12 for the sign-in branch of `onSuccess`; `signInHelper` is only checked for null
     * and is not stored.
     */
    constructor(signInHelper: SignInHelper, completionSource: TaskCompletionSource<*>, context: Context) {
        kind = 12
        primary = completionSource
        secondary = context
        Objects.requireNonNull(signInHelper)
    }

    /**
     * Sets kind 5. The package name comes from whichever package owns `gcm_defaultSenderId`, so
     * `loadStringResource` searches that package.
     */
    constructor(androidContext: Context) {
        kind = 5
        Preconditions.checkNotNull(androidContext)
        val resources = androidContext.resources
        primary = resources
        secondary = resources.getResourcePackageName(R.string.gcm_defaultSenderId)
    }

    /**
     * Sets kind 4. A platform messenger binder fills `primary`, a compat messenger binder fills
     * `secondary`, and exactly one of the two is non-null; any other descriptor is logged and
     * rejected with `RemoteException`.
     */
    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        kind = 4
        val interfaceDescriptor = binder.interfaceDescriptor
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            primary = Messenger(binder)
            secondary = null
        } else {
            if (!Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: " + interfaceDescriptor)
                throw RemoteException()
            }
            secondary = zzd(binder)
            primary = null
        }
    }

    /**
     * Sets kind 3. `secondary` holds a lazy value created through `Lazies.of` around a `Y_2` built
     * with this instance.
     */
    constructor(host: ComponentHost) {
        kind = 3
        primary = host
        secondary = Lazies.of(Y_2(this, 11))
    }

    /**
     * Sets kind 0. The update handler is fully populated before this instance is registered on the
     * channel, so an "update" call that arrives right away finds every field set.
     */
    constructor(activity: MainActivity, engine: FlutterEngine) {
        kind = 0
        val appUpdateManager = UpdateManagerFactory.create(activity)
        val installStateListener = Y_2(activity, 5)
        val updateHandler = AppUpdateHandler()
        updateHandler.activity = activity
        updateHandler.appUpdateManager = appUpdateManager
        updateHandler.installStateListener = installStateListener
        updateHandler.gate = Gates.create(1)
        this.primary = updateHandler
        val binaryMessenger = engine.dartExecutor.binaryMessenger
        val channel = MethodChannel(binaryMessenger, "com.drarotor.app/app_update")
        this.secondary = channel
        channel.setMethodCallHandler(this)
    }

    /**
     * Sets kind 11, pairing the tracker with a counter that starts at zero.
     */
    constructor(tracker: Tracker) {
        kind = 11
        primary = tracker
        secondary = AtomicInteger(0)
    }

    /**
     * Kind 1 resolves audio capture settings; every other kind falls to the data-store branch,
     * which needs `primary` to be an `InstanceFactory` and `secondary` a `CachedProvider`.
     */
    override fun get(): Any? =
        when (kind) {
            1 -> {
                // For kind 1, `primary` must be an `AudioSpec` and `secondary` a `Rational`, which
                // is passed on to sample-rate resolution.
                val audioSpec = primary as AudioSpec
                val source = AudioConfigUtil.resolveSource(audioSpec)
                val sourceFormat = AudioConfigUtil.resolveSourceFormat(audioSpec)
                var channelCount = audioSpec.channelCount

                // A value of -1 means the spec left the channel count unset, so it falls back to
                // mono.
                if (channelCount == -1) {
                    Helpers.logDebug("DefAudioResolver", "Using fallback AUDIO channel count: 1")
                    channelCount = 1
                } else {
                    Helpers.logDebug("DefAudioResolver", "Using supplied AUDIO channel count: $channelCount")
                }

                val sampleRateRange = audioSpec.sampleRateRange
                // The target rate is 44100 Hz when the range equals the default range; otherwise
                // it is the range's upper bound, so a range of 8000..48000 gives a target of
                // 48000.
                val rates = AudioConfigUtil.resolveSampleRates(
                    sampleRateRange,
                    if (AudioSpec.DEFAULT_SAMPLE_RATE_RANGE == sampleRateRange) 44100 else sampleRateRange.upper as Int,
                    channelCount,
                    source,
                    secondary as Rational
                )
                val encodeRate = rates.encodeRate
                val captureRate = rates.captureRate
                Helpers.logDebug(
                    "DefAudioResolver",
                    CollectionSearch.join(
                        "Using AUDIO sample rate resolved from AudioSpec: Capture sample rate: ", captureRate,
                        "Hz. Encode sample rate: ", encodeRate, "Hz."
                    )
                )

                val sourceDefaults = AudioSourceSettings.DEFAULTS
                val builder = SettingsBuilder(24)
                val unset: Int? = -1
                builder.audioSource = unset
                builder.captureSampleRate = unset
                builder.encodeSampleRate = unset
                builder.channelCount = unset
                builder.audioFormat = unset
                builder.audioSource = source
                builder.audioFormat = sourceFormat
                builder.channelCount = channelCount
                builder.captureSampleRate = captureRate
                builder.encodeSampleRate = encodeRate
                builder.build()
            }

            else -> {
                // Builds a data store from the application context, a `SessionDataSerializer`, a
                // corruption handler and a coroutine scope over the dispatcher taken from the
                // cached provider.
                val appContext = (primary as InstanceFactory).instance as Context
                val blockingDispatcher = (secondary as CachedProvider).get() as DispatcherContext
                val corruptionHandler = q_2(BackoffPolicy(20), 11)
                val dispatcher = CoroutineBuilders.scopeOf(blockingDispatcher)
                val fileProducer = FileProducer(3, appContext)

                DataStores.create(SessionDataSerializer.INSTANCE, corruptionHandler, dispatcher, fileProducer)
            }
        }

    /**
     * Returns the string value for the given resourceName. Returns null if the resource indicated by
     * resourceName could not be found.
     */
    @SuppressLint("DiscouragedApi")
    fun loadStringResource(resourceName: String): String? {
        // Needs an instance built with the `Context` constructor; a null package name is passed
        // straight to `getIdentifier`.
        val packageName = secondary as String?
        val resources = primary as Resources
        val resId = resources.getIdentifier(resourceName, "string", packageName)
        // `getIdentifier` returns 0 when no string of that name exists, so a missing name yields
        // null rather than an exception.
        if (resId == 0) {
            return null
        }
        return resources.getString(resId)
    }

    /**
     * Hands the stored activity to the stored listener; both casts fail unless the slots were
     * filled in that order.
     */
    override fun runOnActivity() {
        (primary as ActivityListener).onActivity(secondary as Activity)
    }

    /**
     * Maps each known credential exception subclass to its error code, and anything else to
     * `UNKNOWN`. The exception's message is passed through to the error.
     */
    override fun onError(error: Any?) {
        val exception = error as GetCredentialException

        val code =
            when (exception) {
                is GetCredentialCancellationException -> ErrorCode.CANCELED
                is GetCredentialInterruptedException -> ErrorCode.INTERRUPTED
                is GetCredentialProviderConfigurationException ->
                    ErrorCode.PROVIDER_CONFIGURATION_ISSUE
                is GetCredentialUnsupportedException -> ErrorCode.UNSUPPORTED
                is NoCredentialException -> ErrorCode.NO_CREDENTIAL
                else -> ErrorCode.UNKNOWN
            }

        Helpers.complete(primary as ResultCallback, SignInError(code, exception.message, null))
    }

    /**
     * Only the "update" method is handled; any other name answers `notImplemented`.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "update" -> {
                val updateHandler = primary as AppUpdateHandler
                // Once the handler is destroyed, calls are refused with an error instead of
                // starting an update.
                if (updateHandler.destroyed) {
                    result.error("UPDATE_ACTIVITY_DESTROYED", "Update activity was destroyed", null)
                    return
                }
                // Only one update runs at a time. When nothing is pending or active, the result is
                // kept for a later reply, a fresh request token is stored and passed to the
                // completion listener, and this method returns without answering. Otherwise the
                // caller gets "busy".
                if (updateHandler.pendingRequest == null && updateHandler.activeUpdate == null) {
                    updateHandler.pendingResult = result
                    val request = Any()
                    updateHandler.pendingRequest = request
                    (updateHandler.appUpdateManager as AppUpdateManager).a()
                        .addOnCompleteListener(g_2(updateHandler, request, false))
                    return
                }
                result.success("busy")
            }

            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * Failures are ignored.
     */
    override fun onFailure(exception: Throwable) {}

    /**
     * A failed task is passed on as a failed task carrying the same exception. On success, the
     * token from the `TokenResult` and the identifier in `primary` are sent through the auth
     * object's client.
     */
    override fun then(task: Task<Any?>): Any? {
        val auth = secondary as FirebaseAuth
        if (!task.isSuccessful) {
            val exception = task.exception
            Preconditions.checkNotNull(exception)
            return Tasks.forException<Any?>(exception!!)
        }

        val apiClient = auth.e
        val identifier = primary as String
        val token = (task.result as TokenResult).token
        Preconditions.checkNotNull(token)
        val configValue = auth.k
        return apiClient.execute(k(identifier, 4, token, configValue))
    }

    /**
     * Kind 10 handles a camera session that has finished releasing; every other kind completes a
     * sign-in with the `AuthResult`.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            10 -> {
                val captureSession = primary as CaptureSession
                val camera = secondary as CameraImpl

                // The session is removed first, so the emptiness check below sees only the
                // sessions still releasing.
                camera.releasedSessions.remove(captureSession)
                // States 1 and 5 go straight to the close check. State 6, or state 7 with a
                // nonzero error code, logs that a reopen is required and then goes to the check.
                // Any other case returns, for example state 7 with error code 0.
                val state = CameraStates.indexOf(camera.state)
                if (state != 1 && state != 5) {
                    if (state != 6 && (state != 7 || camera.errorCode == 0)) {
                        return
                    }
                    camera.debugLog("Camera reopen required. Checking if the current camera can be closed safely.", null)
                }
                // The device is closed only after the last released session is gone, and the field
                // is cleared so a later call does not close it again.
                if (camera.releasedSessions.isEmpty()) {
                    if (camera.cameraDevice != null) {
                        camera.debugLog("closing camera", null)
                        camera.cameraDevice.close()
                        camera.cameraDevice = null
                    }
                }
            }

            else -> {
                // Needs the kind 12 constructor: the completion source gets the result, then the
                // stored context is passed to `SignInHelper.finish`.
                val authResult = result as AuthResult
                @Suppress("UNCHECKED_CAST")
                (primary as TaskCompletionSource<AuthResult>).setResult(authResult)
                SignInHelper.finish(secondary as Context)
            }
        }
    }

    /**
     * Only a custom credential of the Google ID token type becomes a `SignInSuccess`; any other
     * credential completes the callback with `UNEXPECTED_CREDENTIAL_TYPE`.
     */
    override fun onResult(result: Any?) {
        val response = result as GetCredentialResponse
        val callback = primary as ResultCallback
        val credential = response.credential
        val isCustomCredential = credential is CustomCredential
        if (isCustomCredential &&
            (credential.type as String) ==
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        ) {
            val options = (secondary as SignInRequest).options
            val data = credential.data as Bundle
            // The id and the token are required, so a missing one throws. Any failure while
            // reading the bundle is rethrown as `TokenParsingException` from this method instead
            // of being reported to the callback.
            val googleCredential =
                try {
                    val id = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID")
                    val idToken = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN")
                    val displayName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME")
                    val familyName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME")
                    val givenName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME")
                    @Suppress("DEPRECATION")
                    val profilePictureUri =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) BundleReader.readProfilePictureUri(data) as Uri?
                        else data.getParcelable<Uri>("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI")
                    val phoneNumber = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER")
                    GoogleIdTokenCredential(id!!, idToken!!, displayName, familyName, givenName, profilePictureUri, phoneNumber)
                } catch (e: Exception) {
                    throw TokenParsingException(e)
                }
            // A null picture URI stays null instead of becoming the text "null".
            val pictureUri = googleCredential.profilePictureUri?.toString()
            val displayName = googleCredential.displayName
            val familyName = googleCredential.familyName
            val givenName = googleCredential.givenName
            val id = googleCredential.id
            val idToken = googleCredential.idToken
            val phoneNumber = googleCredential.phoneNumber
            val user = SignInUser(displayName, familyName, givenName, id, idToken, phoneNumber, pictureUri)
            Helpers.complete(callback, SignInSuccess(user))
            return
        }
        Helpers.complete(
            callback,
            SignInError(ErrorCode.UNEXPECTED_CREDENTIAL_TYPE, "Unexpected credential type: $credential", null)
        )
    }

    /**
     * Hands the response to the callback in `primary` on the call's callback executor, never on
     * the calling thread; the trailing 10 differs from the 11 used for failures.
     */
    override fun onCallResponse(call: HttpCall?, response: ApiResponse?) {
        (secondary as ExecutorCall).callbackExecutor.execute(CallbackRunnable(this, primary as TaskCallback?, response, 10))
    }

    /**
     * Hands the failure to the callback in `primary` on the same executor, using the trailing 11
     * instead of the 10 used for responses.
     */
    override fun onCallFailure(call: HttpCall?, throwable: Throwable?) {
        (secondary as ExecutorCall).callbackExecutor.execute(CallbackRunnable(this, primary as TaskCallback?, throwable, 11))
    }

    companion object {
        /**
         * Holds one helper at a time, tied to the API key stored in its `primary`.
         */
        @JvmField
        var cachedHelper: StorageCryptoHelper? = null

        @JvmStatic
        fun getStorageHelper(context: Context, projectApiKey: String): StorageCryptoHelper {
            val cached = cachedHelper
            if (cached == null || !Objects.equals(cached.primary as String?, projectApiKey)) {
                var keyset: h1?
                try {
                    // Runs inside the try, so its security or I/O exceptions take the same
                    // recovery path as keyset creation.
                    d2_2.a()
                    keyset = createKeyset(context, projectApiKey)
                } catch (e: GeneralSecurityException) {
                    keyset = recover(context, projectApiKey, e)
                } catch (e: IOException) {
                    keyset = recover(context, projectApiKey, e)
                }
                cachedHelper = StorageCryptoHelper(13, projectApiKey, keyset)
            }
            return cachedHelper!!
        }

        /**
         * Logs the error, then returns null at once for I/O errors. A security error clears the
         * stored keyset and retries creation exactly once, and a second failure is logged and
         * returns null.
         */
        private fun recover(context: Context, keyNameSuffix: String, e: Exception): h1? {
            Ht.r(
                "Exception encountered during crypto setup:\n",
                e.message,
                "FirebearStorageCryptoHelper",
            )
            if (e is GeneralSecurityException) {
                // Uses the same preferences file name and keyset entry that `createKeyset`
                // configures, so the removal targets exactly what the retry would read.
                context
                    .getSharedPreferences(
                        "com.google.firebase.auth.api.crypto." + keyNameSuffix,
                        Context.MODE_PRIVATE,
                    )
                    .edit()
                    .remove("StorageCryptoKeyset")
                    .apply()
                try {
                    return createKeyset(context, keyNameSuffix)
                } catch (e2: GeneralSecurityException) {
                    Ht.r(
                        "Exception encountered during second attempt to crypto setup:\n",
                        e2.message,
                        "FirebearStorageCryptoHelper",
                    )
                } catch (e2: IOException) {
                    Ht.r(
                        "Exception encountered during second attempt to crypto setup:\n",
                        e2.message,
                        "FirebearStorageCryptoHelper",
                    )
                }
            }
            return null
        }

        @JvmStatic
        @Throws(IOException::class, GeneralSecurityException::class)
        fun createKeyset(context: Context?, keyNameSuffix: String): h1 {
            val builder = TransactionStatusContinuation(10)
            val keysetHandleStorageName = CollectionSearch.concat("com.google.firebase.auth.api.crypto.", keyNameSuffix)
            if (context == null) {
                throw IllegalArgumentException("need an Android context")
            }
            builder.context = context
            builder.keysetName = "StorageCryptoKeyset"
            builder.prefFileName = keysetHandleStorageName
            builder.keyTemplate = e2_2.b
            val masterKeyUri =
                CollectionSearch.concat("android-keystore://firebear_main_key_id_for_storage_crypto.", keyNameSuffix)
            if (!masterKeyUri.startsWith("android-keystore://")) {
                throw IllegalArgumentException("key URI must start with android-keystore://")
            }
            builder.masterKeyUri = masterKeyUri
            return builder.build()
        }
    }
}

/*
 * Bridges a Flutter method channel to a SignalProtocolManager, so Dart code can drive key, session
 * and identity storage and message encryption on the Android side. The constructor registers the
 * instance as the channel's handler. onMethodCall checks each call against the manager's state and
 * launches handleMethodCall on the Main scope, while the handle* methods move onto the single-lane
 * signalDispatcher before touching the manager. The shared state is the lateinit signalManager and
 * the isManagerValid flag: initialize() sets both, handleDeleteAllData clears the flag, and
 * dispose() detaches the channel and releases the manager.
 */
package com.drarotor.app.signal

import android.content.Context
import android.util.Log
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Relays Signal protocol method calls from Dart over a Method Channel to [SignalProtocolManager].
 *
 * Calls are launched on a Main-dispatcher scope; the manager work of every handler runs on
 * [signalDispatcher], which runs one task at a time. Results that the handlers compute themselves
 * are reported back on `Dispatchers.Main`.
 */
class SignalProtocolChannel(private val context: Context, flutterEngine: FlutterEngine) :
    MethodChannel.MethodCallHandler {
    companion object {
        /**
         * The Dart side must open a MethodChannel with exactly this name, otherwise its calls
         * never reach this handler.
         */
        private const val CHANNEL_NAME = "com.drarotor.app/signal_protocol"
        private const val TAG = "SignalProtocolChannel"
    }

    /**
     * Built on the engine's binary messenger. Kotlin runs property initializers in textual order,
     * so the channel already exists when the init block registers the handler.
     */
    private val channel: MethodChannel =
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL_NAME)
    /**
     * Stays unassigned until initialize() runs, and reading it earlier throws
     * UninitializedPropertyAccessException. This is why onMethodCall and dispose() check
     * ::signalManager.isInitialized first.
     */
    internal lateinit var signalManager: SignalProtocolManager

    /** A coroutine scope tied to Main dispatcher */
    private val scope = CoroutineScope(Dispatchers.Main)

    /** IO dispatcher limited to a parallelism of `1`, so Signal operations run one at a time. */
    private val signalDispatcher = Dispatchers.IO.limitedParallelism(1)

    /** Set by initialize(), cleared by handleDeleteAllData() and read by onMethodCall */
    private var isManagerValid = false

    init {
        // Because the handler is registered at construction, calls can arrive before initialize().
        // Any such call other than "initialize" gets NOT_INITIALIZED.
        channel.setMethodCallHandler(this)
        Log.d(TAG, "SignalProtocolChannel initialized")
    }

    /**
     * Assigns a new manager for the given database path and marks it usable. It runs on the
     * caller's thread, not on signalDispatcher.
     */
    fun initialize(databasePath: String) {
        signalManager = SignalProtocolManager(context, databasePath)
        isManagerValid = true
        Log.d(TAG, "SignalProtocolManager initialized with path: $databasePath")
    }

    fun dispose() {
        // Detaching first stops new calls from reaching onMethodCall while the manager is being
        // released.
        channel.setMethodCallHandler(null)
        scope.cancel()
        // This guard avoids touching the lateinit when initialize() was never called.
        if (::signalManager.isInitialized) {
            val manager = signalManager
            CoroutineScope(signalDispatcher).launch { manager.dispose() }
        }
        Log.d(TAG, "SignalProtocolChannel disposed")
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Kotlin binds && tighter than ||, so this reads as (assigned && valid) || method ==
        // "initialize". For example, after handleDeleteAllData sets isManagerValid to false, an
        // "encrypt" call falls to the else branch, while "initialize" is still launched even with
        // no manager at all.
        if (::signalManager.isInitialized && isManagerValid || call.method == "initialize") {
            // onMethodCall returns at once. handleMethodCall runs as a coroutine on the main
            // thread and suspends while the handle* methods work on signalDispatcher.
            scope.launch {
                handleMethodCall(call, result)
            }
        } else {
            // Rejected calls are answered directly, without launching a coroutine.
            result.error("NOT_INITIALIZED", "SignalProtocolManager not initialized", null)
        }
    }

    /**
     * Every handle* method follows this shape: withContext moves the body onto signalDispatcher
     * and suspends the Main coroutine until it finishes. The expression body returns whatever the
     * inner call returns. Since signalDispatcher admits one task at a time, two Dart calls never
     * run manager code concurrently, even though successive tasks may land on different IO
     * threads.
     */
    internal suspend fun handleInitialize(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        initializeManager(call, result)
    }

    internal suspend fun handleContainsKyberPreKey(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        containsKyberPreKey(call, result)
    }

    internal suspend fun handleContainsPreKey(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        containsPreKey(call, result)
    }

    internal suspend fun handleContainsSession(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        containsSession(call, result)
    }

    internal suspend fun handleContainsSignedPreKey(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        containsSignedPreKey(call, result)
    }

    internal suspend fun handleDecrypt(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        decrypt(call, result)
    }

    /**
     * The deletion runs on signalDispatcher, so it cannot overlap another manager operation. Its
     * boolean outcome is what Dart receives.
     */
    internal suspend fun handleDeleteAllData(result: MethodChannel.Result) = withContext(signalDispatcher) {
        val didDelete = signalManager.deleteAllData(context)
        // The flag is cleared only after deleteAllData returns. From then on, onMethodCall rejects
        // every method but "initialize", although signalManager itself stays assigned.
        isManagerValid = false
        // Flutter expects Result replies on the platform main thread, hence the switch back to
        // Main before notifying.
        withContext(Dispatchers.Main) {
            notifyDeleteAllData(result, didDelete)
        }
    }

    internal suspend fun handleDeleteIdentity(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        deleteIdentity(call, result)
    }

    internal suspend fun handleDeleteSession(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        deleteSession(call, result)
    }

    internal suspend fun handleEncrypt(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        encrypt(call, result)
    }

    /**
     * This handler computes its value itself and then replies on Main. The no-argument getters
     * below have the same shape.
     */
    internal suspend fun handleGenerateIdentityKeyPair(result: MethodChannel.Result) = withContext(signalDispatcher) {
        val pair = signalManager.generateIdentityKeyPair()
        withContext(Dispatchers.Main) {
            notifyGenerateIdentityKeyPair(result, pair)
        }
    }

    internal suspend fun handleGenerateKyberPreKey(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        generateKyberPreKey(call, result)
    }

    internal suspend fun handleGeneratePreKeys(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        generatePreKeys(call, result)
    }

    internal suspend fun handleGenerateSignedPreKey(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        generateSignedPreKey(call, result)
    }

    internal suspend fun handleGetIdentity(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        getIdentity(call, result)
    }

    internal suspend fun handleGetLocalIdentityKeyPair(result: MethodChannel.Result) = withContext(signalDispatcher) {
        val identityKeyPair = signalManager.getLocalIdentityKeyPair()
        withContext(Dispatchers.Main) {
            notifyGetLocalIdentityKeyPair(result, identityKeyPair)
        }
    }

    internal suspend fun handleGetLocalIdentityPublicKey(result: MethodChannel.Result) = withContext(signalDispatcher) {
        val identityPublicKey = signalManager.getLocalIdentityPublicKey()
        withContext(Dispatchers.Main) {
            notifyGetLocalIdentityPublicKey(result, identityPublicKey)
        }
    }

    /**
     * The registration id is read on signalDispatcher and delivered on Main, as in
     * handleGenerateIdentityKeyPair.
     */
    internal suspend fun handleGetLocalRegistrationId(result: MethodChannel.Result) = withContext(signalDispatcher) {
        val registrationId = signalManager.getLocalRegistrationId()
        withContext(Dispatchers.Main) {
            notifyGetLocalRegistrationId(result, registrationId)
        }
    }

    internal suspend fun handleIsTrustedIdentity(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        isTrustedIdentity(call, result)
    }

    internal suspend fun handleLoadKyberPreKey(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        loadKyberPreKey(call, result)
    }

    internal suspend fun handleLoadPreKey(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        loadPreKey(call, result)
    }

    internal suspend fun handleLoadSession(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        loadSession(call, result)
    }

    internal suspend fun handleLoadSignedPreKey(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        loadSignedPreKey(call, result)
    }

    internal suspend fun handleMarkKyberPreKeyUsed(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        markKyberPreKeyUsed(call, result)
    }

    internal suspend fun handlePersistLocalIdentity(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        persistLocalIdentity(call, result)
    }

    /**
     * Like the other forwarding handlers, this one passes result along unused, so any reply to
     * Dart comes from processPreKeyBundle, made while still on signalDispatcher.
     */
    internal suspend fun handleProcessPreKeyBundle(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        handleProcessPreKeyBundle(call, this@SignalProtocolChannel, result)
    }

    internal suspend fun handleRemoveKyberPreKey(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        handleRemoveKyberPreKey(call, this@SignalProtocolChannel, result)
    }

    internal suspend fun handleRemovePreKey(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        handleRemovePreKey(call, this@SignalProtocolChannel, result)
    }

    internal suspend fun handleRemoveSignedPreKey(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        handleRemoveSignedPreKey(call, this@SignalProtocolChannel, result)
    }

    internal suspend fun handleSaveIdentity(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        handleSaveIdentity(call, this@SignalProtocolChannel, result)
    }

    internal suspend fun handleSessionExists(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        sessionExists(call, result)
    }

    internal suspend fun handleStoreKyberPreKey(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        storeKyberPreKey(call, result)
    }

    internal suspend fun handleStorePreKey(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        storePreKey(call, result)
    }

    /**
     * Storing a session goes through the same serial dispatcher as encrypt and decrypt, so it
     * never interleaves with them mid-operation.
     */
    internal suspend fun handleStoreSession(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        storeSession(call, result)
    }

    internal suspend fun handleStoreSignedPreKey(call: MethodCall, result: MethodChannel.Result) = withContext(signalDispatcher) {
        storeSignedPreKey(call, result)
    }
}

/*
 * Routes each Flutter platform-channel call, by its method name, to a matching handler on
 * SignalProtocolChannel, and turns any failure into an error reply on the call's Result. Names
 * that no branch matches get notImplemented. Failures fall into three groups: a library method
 * missing at runtime, a native library link failure, and any other exception. Other exceptions are
 * mapped by type to a short error code. Every error reply is sent inside
 * withContext(Dispatchers.Main), because Flutter expects Result replies on the platform's main
 * thread and this suspend function may be running elsewhere.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.signal.libsignal.protocol.DuplicateMessageException
import org.signal.libsignal.protocol.InvalidKeyException
import org.signal.libsignal.protocol.InvalidKeyIdException
import org.signal.libsignal.protocol.InvalidMessageException
import org.signal.libsignal.protocol.NoSessionException
import org.signal.libsignal.protocol.UntrustedIdentityException

/**
 * Dispatch a MethodChannel [call] from Flutter to the appropriate Signal Protocol handler.
 */
suspend fun SignalProtocolChannel.handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
    // NoSuchMethodError and UnsatisfiedLinkError are Errors, not Exceptions. The final catch (e:
    // Exception) would miss them, so each needs its own clause placed before it.
    try {
        // Matching is by exact, case-sensitive string. A name not listed here, such as "Encrypt",
        // goes to notImplemented, which reports the method to Flutter as having no implementation.
        when (call.method) {
            "initialize" -> handleInitialize(call, result)
            "generateIdentityKeyPair" -> handleGenerateIdentityKeyPair(result)
            "getLocalRegistrationId" -> handleGetLocalRegistrationId(result)
            "generatePreKeys" -> handleGeneratePreKeys(call, result)
            "generateSignedPreKey" -> handleGenerateSignedPreKey(call, result)
            "generateKyberPreKey" -> handleGenerateKyberPreKey(call, result)
            "persistLocalIdentity" -> handlePersistLocalIdentity(call, result)
            "containsSession" -> handleContainsSession(call, result)
            "encrypt" -> handleEncrypt(call, result)
            "decrypt" -> handleDecrypt(call, result)
            "processPreKeyBundle" -> handleProcessPreKeyBundle(call, result)
            "sessionExists" -> handleSessionExists(call, result)
            "loadSession" -> handleLoadSession(call, result)
            "storeSession" -> handleStoreSession(call, result)
            "deleteSession" -> handleDeleteSession(call, result)
            "storePreKey" -> handleStorePreKey(call, result)
            "loadPreKey" -> handleLoadPreKey(call, result)
            "removePreKey" -> handleRemovePreKey(call, result)
            "containsPreKey" -> handleContainsPreKey(call, result)
            "storeSignedPreKey" -> handleStoreSignedPreKey(call, result)
            "loadSignedPreKey" -> handleLoadSignedPreKey(call, result)
            "removeSignedPreKey" -> handleRemoveSignedPreKey(call, result)
            "containsSignedPreKey" -> handleContainsSignedPreKey(call, result)
            "removeKyberPreKey" -> handleRemoveKyberPreKey(call, result)
            "containsKyberPreKey" -> handleContainsKyberPreKey(call, result)
            "storeKyberPreKey" -> handleStoreKyberPreKey(call, result)
            "getIdentity" -> handleGetIdentity(call, result)
            "loadKyberPreKey" -> handleLoadKyberPreKey(call, result)
            "markKyberPreKeyUsed" -> handleMarkKyberPreKeyUsed(call, result)
            "getLocalIdentityKeyPair" -> handleGetLocalIdentityKeyPair(result)
            "getLocalIdentityPublicKey" -> handleGetLocalIdentityPublicKey(result)
            "saveIdentity" -> handleSaveIdentity(call, result)
            "isTrustedIdentity" -> handleIsTrustedIdentity(call, result)
            "deleteIdentity" -> handleDeleteIdentity(call, result)
            "deleteAllData" -> handleDeleteAllData(result)
            else -> result.notImplemented()
        }
    } catch (e: NoSuchMethodError) {
        // This error is raised when code compiled against a Signal library method cannot find that
        // method at runtime.
        Log.e("SignalProtocolChannel", "Signal library method not found - possible ProGuard issue", e)
        withContext(Dispatchers.Main) {
            SignalMethodNotFoundReply(result, e).reply()
        }
    } catch (e: UnsatisfiedLinkError) {
        // This error is raised when the JVM cannot bind a native method to its compiled library.
        Log.e("SignalProtocolChannel", "Signal native library error", e)
        withContext(Dispatchers.Main) {
            SignalNativeErrorReply(result, e).reply()
        }
    } catch (e: Exception) {
        Log.e("SignalProtocolChannel", "Error handling method ${call.method}", e)
        // The first matching branch wins, so a subclass listed after its superclass would never
        // get its own code. For example, a NoSessionException yields "NO_SESSION", while an
        // IllegalStateException falls through to "SIGNAL_ERROR".
        val errorCode = when (e) {
            is DuplicateMessageException -> "DUPLICATE_MESSAGE"
            is UntrustedIdentityException -> "UNTRUSTED_IDENTITY"
            is InvalidMessageException -> "INVALID_MESSAGE"
            is NoSessionException -> "NO_SESSION"
            is InvalidKeyIdException -> "INVALID_KEY_ID"
            is InvalidKeyException -> "INVALID_KEY"
            else -> "SIGNAL_ERROR"
        }
        // The exception is passed along with the code, so the reply can carry its details to
        // Flutter.
        withContext(Dispatchers.Main) {
            SignalErrorReply(result, errorCode, e).reply()
        }
    }
}

/*
 * Suspend extension handlers that turn Flutter method-channel calls into signalManager key
 * operations. Each one reads named arguments from the call, throws IllegalArgumentException when a
 * required one is missing, does the signalManager work on the calling coroutine's context, and
 * then switches to Dispatchers.Main to answer through result.success. The final function only
 * delivers a key pair that has already been obtained.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Generate a batch of pre-keys
 */
internal suspend fun SignalProtocolChannel.generatePreKeys(call: MethodCall, result: MethodChannel.Result) {
  // A missing argument throws out of this block before any reply, so result.success is not called
  // and the exception goes to whoever invoked this suspend function.
  run {
    // argument returns null when the key is absent, and the elvis operator turns that null into
    // the error.
    val start = call.argument<Int>("start") ?: throw IllegalArgumentException("start is required")
    val count = call.argument<Int>("count") ?: throw IllegalArgumentException("count is required")

    // Key generation stays on the caller's one-lane signalDispatcher, off the main thread; only
    // the reply hops back.
    val preKeys = signalManager.generatePreKeys(start, count)

    // Results must be delivered on the main thread
    withContext(Dispatchers.Main) {
      result.success(preKeys)
    }
  }
}

/**
 * Generate a signed pre-key
 */
internal suspend fun SignalProtocolChannel.generateSignedPreKey(call: MethodCall, result: MethodChannel.Result) {
  run {
    val id = call.argument<Int>("id") ?: throw IllegalArgumentException("id is required")
    val identityKeyPairBytes = call.argument<ByteArray>("identityKeyPair") ?: throw IllegalArgumentException("identityKeyPair is required")
    val timestamp = call.argument<Long>("timestamp") ?: throw IllegalArgumentException("timestamp is required")

    // The identity key pair arrives as raw bytes and is handed to signalManager without any checks
    // here.
    val signedPreKey = signalManager.generateSignedPreKey(id, identityKeyPairBytes, timestamp)

    withContext(Dispatchers.Main) {
      result.success(signedPreKey)
    }
  }
}

/**
 * Generate Kyber pre-key
 */
internal suspend fun SignalProtocolChannel.generateKyberPreKey(call: MethodCall, result: MethodChannel.Result) {
  run {
    val id = call.argument<Int>("id") ?: throw IllegalArgumentException("id is required")
    val identityKeyPairBytes = call.argument<ByteArray>("identityKeyPair") ?: throw IllegalArgumentException("identityKeyPair is required")
    val timestamp = call.argument<Long>("timestamp") ?: throw IllegalArgumentException("timestamp is required")
    // Unlike the other arguments, isLastResort is optional and is treated as false when it is
    // absent.
    val isLastResort = call.argument<Boolean>("isLastResort") ?: false

    val kyberPreKey = signalManager.generateKyberPreKey(id, identityKeyPairBytes, timestamp, isLastResort)

    withContext(Dispatchers.Main) {
      result.success(kyberPreKey)
    }
  }
}

/**
 * Get the stored identity for an address
 */
internal suspend fun SignalProtocolChannel.getIdentity(call: MethodCall, result: MethodChannel.Result) {
  run {
    // The address map is passed through to signalManager unchanged.
    val address = call.argument<Map<String, Any>>("address") ?: throw IllegalArgumentException("address is required")

    val identity = signalManager.getIdentity(address)

    withContext(Dispatchers.Main) {
      result.success(identity)
    }
  }
}

/**
 * Handle getting local identity key pair result
 */
internal suspend fun notifyGetLocalIdentityKeyPair(result: MethodChannel.Result, keyPair: ByteArray) {
  // No call arguments are read here; the function only moves the reply onto the main thread.
  withContext(Dispatchers.Main) {
    result.success(keyPair)
  }
}

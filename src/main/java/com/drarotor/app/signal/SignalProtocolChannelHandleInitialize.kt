/*
 * Reads the required databasePath argument, runs initialize with it, then replies null on the main
 * thread, so Flutter's call completes only after initialize returns.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handler: initialize(databasePath: String)
 */
internal suspend fun SignalProtocolChannel.initializeManager(call: MethodCall, result: MethodChannel.Result) {
    // A missing path throws before initialize runs.
    val dbPath = call.argument<String>("databasePath") ?: throw IllegalArgumentException("databasePath is required")
    initialize(dbPath)
    withContext(Dispatchers.Main) { result.success(null) }
}

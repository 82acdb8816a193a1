package com.drarotor.app.signal

import af.s_2
import af.u_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SignalProtocolChannel.deleteSession(call: s_2, result: u_2) {
    val address = call.a<Map<String, Any?>>("address") ?: throw IllegalArgumentException("address is required")
    // A missing address throws before this; the null reply comes only after deletion returns.
    signalManager.deleteSession(address)
    withContext(Dispatchers.Main) { result.success(null) }
}

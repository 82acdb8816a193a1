package com.prirador.autoread.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.prirador.autoread.model.AutoReadChannel
import com.prirador.autoread.model.OTPAutoReadData
import java.lang.ref.WeakReference

/**
 * Receives the OTP WhatsApp sends after a handshake and hands it to the zero-tap reader. Only a
 * handshake this SDK sent is accepted.
 */
class PriradorAutoReadZeroTapReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val reader = otpReaderImpl.get() ?: return
        val code = intent.getStringExtra("code") ?: return
        val id = intent.getStringExtra("handshake_id")
        val match = reader.handshakes.firstOrNull { it.second.toString() == id } ?: return
        val channel = if (match.first == "business") AutoReadChannel.WaBusiness else AutoReadChannel.WaConsumer
        reader.callback(Result.success(OTPAutoReadData(code, channel)))
    }

    companion object {
        @JvmStatic
        var otpReaderImpl: WeakReference<AutoReadSDK.ZeroTapReader> = WeakReference(null)
    }
}

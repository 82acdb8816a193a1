package com.prirador.autoread.main

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.prirador.autoread.model.OTPAutoReadData
import sms.SmsOtpReader
import whatsapp.WhatsAppHandshake
import java.util.UUID

/**
 * OTP auto-read: the SMS reader of the running attempt (smsReader) and the WhatsApp zero-tap reader (zeroTapReader).
 */
object AutoReadSDK {
    @JvmField
    var smsReader: SmsOtpReader? = null

    @JvmField
    val zeroTapReader: Lazy<ZeroTapReader> = lazy { ZeroTapReader() }

    class ZeroTapReader {
        var callback: (Result<OTPAutoReadData>) -> Unit = {}
        val handshakes: MutableList<Pair<String, UUID>> = mutableListOf()
        val handler = Handshaker()
    }

    /** Tells a WhatsApp flavour where to send the OTP: a PendingIntent to the zero-tap receiver. */
    class Handshaker {
        fun sendHandshake(id: UUID, context: Context, flavour: Int) {
            val reply = PendingIntent.getBroadcast(
                context, id.hashCode(),
                Intent(context, PriradorAutoReadZeroTapReceiver::class.java).putExtra("handshake_id", id.toString()),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            context.sendBroadcast(
                Intent("com.whatsapp.otp.OTP_REQUESTED")
                    .setPackage(WhatsAppHandshake.packageOf(flavour))
                    .putExtra("_ci_", reply)
            )
        }
    }
}

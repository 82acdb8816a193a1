/*
 * Registers a receiver for SMS Retriever broadcasts as soon as it is constructed, accepting them
 * only from senders holding the Play services SEND permission. Each broadcast leads to exactly one
 * callback call. The call is a failure when the message is absent or holds no 4-to-8-digit code.
 * Otherwise it is a success carrying the code, the originating address and the SIM subscription id
 * when present.
 */
package sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.prirador.autoread.model.AutoReadChannel
import com.prirador.autoread.model.OTPAutoReadData

/**
 * Listens for the SMS Retriever broadcast and reports the first OTP (4 to 8 digits) in the
 * message, with the sender and SIM when the broadcast carries them.
 */
class SmsOtpReader(val context: Context, private val callback: (Result<OTPAutoReadData>) -> Unit) {
    var receiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            val message = intent.getStringExtra(EXTRA_SMS_MESSAGE)
            // The word boundaries take a standalone run of 4 to 8 digits: "Code 123456 expires"
            // gives "123456", and "123456789" gives no match. Only the first match is used.
            val otp = message?.let { OTP.find(it)?.value }
            if (otp == null) {
                callback(Result.failure(IllegalStateException("No OTP in the retrieved message")))
                return
            }
            // -1 is the default for an absent extra, so a missing subscription id becomes null,
            // not -1.
            val subscription = intent.getIntExtra(EXTRA_SIM_SUBSCRIPTION_ID, -1).takeIf { it != -1 }
            callback(Result.success(OTPAutoReadData(otp, AutoReadChannel.SmsInfo(intent.getStringExtra(EXTRA_ORIGIN), subscription))))
        }
    }

    init {
        val filter = IntentFilter(SMS_RETRIEVED_ACTION)
        // From Android 13 a receiver registered at runtime must state whether it is exported, and
        // it has to be exported here because the broadcast comes from the Play services process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(receiver, filter, SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        else context.registerReceiver(receiver, filter, SEND_PERMISSION, null)
    }

    companion object {
        const val SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
        const val SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"
        const val EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"
        const val EXTRA_SIM_SUBSCRIPTION_ID = "com.google.android.gms.auth.api.phone.EXTRA_SIM_SUBSCRIPTION_ID"
        const val EXTRA_ORIGIN = "com.google.android.gms.auth.api.phone.EXTRA_ORIGINATING_ADDRESS"
        private val OTP = Regex("\\b\\d{4,8}\\b")
    }
}

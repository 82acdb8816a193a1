package whatsapp

import android.content.Context

/** WhatsApp zero-tap OTP: flavour 1 is the consumer app, 2 the business app. */
object WhatsAppHandshake {
    fun packageOf(flavour: Int): String = if (flavour == 2) "com.whatsapp.w4b" else "com.whatsapp"

    fun isInstalled(flavour: Int, context: Context): Boolean = runCatching {
        context.packageManager.getPackageInfo(packageOf(flavour), 0)
        true
    }.getOrDefault(false)
}

package device

import android.content.Context
import android.media.MediaDrm
import android.telephony.TelephonyManager
import java.security.MessageDigest
import java.util.UUID

/** Device facts the identifiers and device details carry. */
object EventDatabaseHelper {
    internal val WIDEVINE = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)

    /** The Widevine device id, as the SHA-256 hex of its bytes. Throws when MediaDrm is unavailable. */
    fun fetchMediaDrmId(): Map<String, String> {
        val drm = MediaDrm(WIDEVINE)
        try {
            val id = drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
            val hex = MessageDigest.getInstance("SHA-256").digest(id).joinToString("") { "%02x".format(it) }
            return mapOf("mediaDrmId" to hex)
        } finally {
            drm.close()
        }
    }

    /** Whether mobile data is switched on; false when it cannot be read. */
    fun isCellularDataEnabled(context: Context): Boolean = runCatching {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).isDataEnabled
    }.getOrDefault(false)
}

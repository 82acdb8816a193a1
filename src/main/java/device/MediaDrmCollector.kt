package device

import android.app.Activity
import android.media.MediaDrm
import kotlinx.coroutines.CoroutineScope

/**
 * The MediaDrm details collected in the background for the device identifiers: vendor, version and
 * security level of the Widevine module, or a mediaDrmError entry when it cannot be opened.
 */
fun mediaDrmCollector(activity: Activity): suspend CoroutineScope.() -> Map<String, String> = {
    runCatching {
        val drm = MediaDrm(EventDatabaseHelper.WIDEVINE)
        try {
            mapOf(
                "mediaDrmVendor" to drm.getPropertyString(MediaDrm.PROPERTY_VENDOR),
                "mediaDrmVersion" to drm.getPropertyString(MediaDrm.PROPERTY_VERSION),
                "mediaDrmSecurityLevel" to drm.getPropertyString("securityLevel"),
            )
        } finally {
            drm.close()
        }
    }.getOrElse { mapOf("mediaDrmError" to "Failed to read media drm details") }
}

// Stand-in for detection.Detector, CleverTap's emulator detection (renamed): whether the build looks like an
// emulator's (generic fingerprint or model); logs the answer.
package detection

import android.content.Context
import android.os.Build
import logging.Logger2

class Detector {
    fun detect(context: Context, logger: Logger2): Boolean {
        val emulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
        logger.verbose("Detector", "emulator=$emulator for ${context.packageName}")
        return emulator
    }

    companion object {
        @JvmField
        val instance = Detector()
    }
}

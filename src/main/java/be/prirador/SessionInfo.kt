/*
 * Holds per-process identity and device data that event builders read: a persistent installation
 * id from shared preferences, a session id made fresh at each initialization, the package name,
 * version name and a device info map. initializeSession fills these once behind a double-checked
 * mutex; until it runs every field is empty. Setters are private, so only initializeSession writes
 * them.
 */
package be.prirador

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.edit
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal object SessionInfo {
    var installationId: String = ""
        private set
    var sessionId: String = ""
        private set
    var packageName: String = ""
        private set
    var appVersion: String = ""
        private set
    var deviceInfo: Map<String, Any?> = emptyMap()
        private set

    /** The installation id and this start's session id (the tsId requests carry). */
    val credentials: Pair<String, String> get() = installationId to sessionId

    private var contextRef: WeakReference<Context?> = WeakReference(null)
    private val mutex = Mutex()
    private var initialized = false

    // ========== HELPERS ==========
    private fun collectDeviceInfo(context: Context): Map<String, Any?> {
        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        return mapOf(
            "platform" to "android",
            "vendor" to Build.MANUFACTURER,
            "browser" to "",
            "connection" to "",
            "language" to Locale.getDefault().toLanguageTag(),
            "cookieEnabled" to "",
            "screenWidth" to displayMetrics.widthPixels,
            "screenHeight" to displayMetrics.heightPixels,
            "userAgent" to (System.getProperty("http.agent") + " otplesssdk"),
            "timezoneOffset" to TimeZone.getDefault().rawOffset / 60000,
            "cpuArchitecture" to (System.getProperty("os.arch") ?: "")
        )
    }

    private fun loadOrCreateInstallationId(context: Context): String {
        val prefs = context.getSharedPreferences("prirador_event_prefs", Context.MODE_PRIVATE)
        val existingId = prefs.getString("inid", null)
        // A blank stored value counts as absent and is replaced with a new id.
        if (!existingId.isNullOrBlank()) return existingId

        // Format is a random UUID, a dash, then current epoch milliseconds; being stored, it
        // survives restarts until app data is cleared.
        val newId = "${UUID.randomUUID()}-${System.currentTimeMillis()}"
        prefs.edit { putString("inid", newId) }
        return newId
    }

    suspend fun initializeSession(context: Context) {
        if (initialized) return
        mutex.withLock {
            if (initialized) return
            val ctx = context.applicationContext

            installationId = loadOrCreateInstallationId(ctx)
            // Same format as the installation id but never stored, so each process start gets a
            // new session.
            sessionId = "${UUID.randomUUID()}-${System.currentTimeMillis()}"
            packageName = ctx.packageName
            // Any failure in the package lookup yields an empty version; the flags overload is
            // used from API 33, the deprecated int form below it.
            appVersion = runCatching {
                val pkgInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ctx.packageManager.getPackageInfo(
                        packageName,
                        PackageManager.PackageInfoFlags.of(0)
                    )
                } else {
                    @Suppress("DEPRECATION")
                    ctx.packageManager.getPackageInfo(packageName, 0)
                }
                pkgInfo.versionName ?: ""
            }.getOrDefault("")

            deviceInfo = collectDeviceInfo(ctx)

            contextRef = WeakReference(ctx)

            initialized = true
        }
    }
}

/*
 * Caches app and device JSON and combines it with device identifiers into request payloads; it
 * also reports which authenticator levels the biometric checker accepts. initialize must run
 * before the payload builders or getBiometricCapability, because they read lateinit fields and
 * throw otherwise. Double-checked locking on a volatile flag means concurrent callers build the
 * info only once.
 */
package app.prirador.auth

import android.content.Context
import biometric.BiometricAuthenticator
import device.DeviceIdentifiers
import device.DeviceInfo
import org.json.JSONObject

internal class DeviceInfoHolder {
    lateinit var appInfo: JSONObject
        private set

    lateinit var deviceInfo: JSONObject
        private set

    private lateinit var biometricManager: BiometricAuthenticator

    /**
     * Volatile so the unlocked fast-path check in initialize sees writes made inside the lock.
     */
    @Volatile
    private var isInitialized = false
    private val lock = Any()

    /**
     * Suspends while collecting identifiers; the nested objects are stored as JSON strings, not as
     * objects.
     */
    suspend fun buildPayload(): JSONObject {
        val ids = DeviceIdentifiers.collectInfo()
        return JSONObject()
            .put("appInfo", appInfo.toString())
            .put("deviceInfo", deviceInfo.toString())
            .put("deviceIdInfo", ids.toString())
    }

    /**
     * Does not suspend: it copies identifiers already held and adds the provider's result only if
     * it has completed, and it ignores errors from reading that result.
     */
    fun buildInfoPayload(): JSONObject {
        return JSONObject()
            .put("appInfo", appInfo.toString())
            .put("deviceInfo", deviceInfo.toString())
            .put(
                "deviceIdInfo",
                JSONObject().apply {
                    DeviceIdentifiers.putAllInto(this, DeviceIdentifiers.basicInfo)
                    DeviceIdentifiers.putAllInto(this, DeviceIdentifiers.extraInfo)

                    try {
                        DeviceIdentifiers.dataProvider?.takeIf { it.isCompleted }?.let {
                            DeviceIdentifiers.putAllInto(this, it.getCompleted())
                        }
                    } catch (_: Exception) {
                    }
                }.toString()
            )
    }

    val pendingRequests = arrayListOf<Any>()

    fun initialize(context: Context) {
        if (isInitialized) return
        synchronized(lock) {
            if (!isInitialized) {
                appInfo = DeviceInfo.buildDeviceDetails(context)
                // Fails early when the app info carries no package name.
                appInfo.getString("packageName")
                deviceInfo = DeviceInfo.buildBrowserInfo(context)
                // The lambda supplies the context to the authenticator when it needs one.
                biometricManager = BiometricAuthenticator { context }
                isInitialized = true
            }
        }
    }

    /**
     * Bit 1: device credential (32768), bit 2: weak biometrics (255),
     * bit 4: strong biometrics (15); checking stops at the first unavailable one.
     */
    fun getBiometricCapability(): Int {
        var mask = 0
        try {
            biometricManager.checkAuthenticators(32768)
            mask = 1
            biometricManager.checkAuthenticators(255)
            mask = 3
            biometricManager.checkAuthenticators(15)
            return 7
        } catch (_: Throwable) {
            // Reports only the levels that passed before the exception; for example, a failure at
            // 255 returns 1.
            return mask
        }
    }
}

/*
 * Builds two JSON snapshots of the device. buildDeviceDetails gathers app, build, install-state,
 * network and authenticator capability data, while buildBrowserInfo describes locale, screen and
 * timezone in a browser-like shape. buildDeviceDetails also writes appSignature and
 * cellularEnabled into shared fields, so those fields keep their defaults until it has run.
 * Optional sections are wrapped so that a failure leaves their key missing or partly filled
 * instead of failing the whole call.
 */
package device

import credentials.CredentialProviderFactory

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

import app.prirador.auth.SdkInitializer

import be.prirador.SessionInfo

import com.google.gson.JsonObject
import com.prirador.v2.android.sdk.utils.PriradorUtils

import java.util.Locale
import java.util.TimeZone

import network.NetworkInfoProvider

import biometric.BiometricAuthenticator

import org.json.JSONException
import org.json.JSONObject

object DeviceInfo {

    /**
     * Each pair is a display label and a package id. The label becomes a has<Label> key holding
     * "true" or "false".
     */
    @JvmField val messengerApps = listOf(
        "Telegram" to "org.telegram.messenger",
        "MiChat" to "com.michatapp.im",
        "Line" to "jp.naver.line.android",
        "Discord" to "com.discord",
        "Slack" to "com.Slack",
        "Viber" to "com.viber.voip",
        "Signal" to "org.thoughtcrime.securesms",
        "Botim" to "im.thebot.messenger",
        "TrueCaller" to "com.truecaller",
        "Whatsapp" to "com.whatsapp"
    )

    @JvmField var cellularEnabled = false

    @JvmField var appSignature = ""

    @JvmField var telephonyInfo: JsonObject = JsonObject()

    private object Keys{
        const val PLATFORM = "platform"
        const val KEY_VERSION: String = "sdkVersion"
    }

    @JvmStatic
    fun buildDeviceDetails(context: Context): JSONObject {
        val networkInfo = NetworkInfoProvider(context)
        val json = JSONObject()
        json.put(Keys.PLATFORM, "android")
        json.put("manufacturer", Build.MANUFACTURER)
        json.put("androidVersion", Build.VERSION.SDK_INT.toString())
        json.put("packageName", context.packageName)
        // A failed lookup or a null versionName both give an empty string rather than an error.
        json.put(
            "appVersion",
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                packageInfo.versionName ?: ""
            } catch (ignored: Throwable) {
                ""
            }
        )
        json.put("model", Build.MODEL)
        appSignature = PriradorUtils.getAppSignature(context)
        json.put("appSignature", appSignature)
        // getPackageInfo throws NameNotFoundException when the package is absent, and that
        // exception is what marks an app as not installed.
        for (element in messengerApps) {
            val isInstalled = try {
                context.packageManager.getPackageInfo(element.second, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            json.put("has" + element.first, isInstalled.toString())
        }
        json.put(Keys.KEY_VERSION, "2.0.1")
        json.put("inId", SessionInfo.installationId)
        json.put("tsId", SdkInitializer.getClientId())
        json.put("isSilentAuthSupported", "true")
        json.put("isWebAuthnSupported", "true")
        cellularEnabled = EventDatabaseHelper.isCellularDataEnabled(context)
        json.put("isCellularDataEnabled", cellularEnabled.toString())

        // If collecting network info throws JSONException, the secureDetail key is left out
        // entirely.
        try {
            val secureDetail = JSONObject()
            secureDetail.put("simDetail", networkInfo.collectNetworkInfo())
            json.put("secureDetail", secureDetail)
        } catch (_: JSONException) {

        }
        // webAuthnJson is attached even if the probes fail. A probe that throws leaves only the
        // flags set before it.
        val webAuthnJson = JSONObject()
        try {
            val biometricAuthenticator = BiometricAuthenticator(CredentialProviderFactory(5, context))
            // Each flag is true only when canAuthenticate returns BIOMETRIC_SUCCESS for that
            // authenticator type, and any other status gives false.
            webAuthnJson.put(
                "devicePin",
                biometricAuthenticator.canAuthenticate(androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL) == androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
            )
            webAuthnJson.put(
                "biometricWeak",
                biometricAuthenticator.canAuthenticate(androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK) == androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
            )
            webAuthnJson.put(
                "biometricStrong",
                biometricAuthenticator.canAuthenticate(androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG) == androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
            )
        } catch (_: Throwable) {

        }
        json.put("webAuthn", webAuthnJson)
        return json
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun buildBrowserInfo(context: Context): JSONObject {
        val browserInfo = JSONObject()
        browserInfo.put(Keys.PLATFORM, "android")
        browserInfo.put("vendor", Build.MANUFACTURER)
        // browser, connection and cookieEnabled are sent as empty strings, so the keys are still
        // present.
        browserInfo.put("browser", "")
        browserInfo.put("connection", "")
        browserInfo.put("language", Locale.getDefault().toLanguageTag())
        browserInfo.put("cookieEnabled", "")
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        browserInfo.put("screenWidth", metrics.widthPixels)
        browserInfo.put("screenHeight", metrics.heightPixels)
        browserInfo.put("userAgent", System.getProperty("http.agent") + " examplesdk")
        // rawOffset is in milliseconds, so dividing by 60000 gives minutes. A UTC+5:30 zone has
        // 19800000 ms and is stored as 330.
        browserInfo.put("timezoneOffset", TimeZone.getDefault().rawOffset / 60000)

        browserInfo.put("cpuArchitecture", System.getProperty("os.arch") ?: "")

        return browserInfo
    }


}

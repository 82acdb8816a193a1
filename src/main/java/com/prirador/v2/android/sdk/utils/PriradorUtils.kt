/*
 * Android helpers that hash the app's signing certificates into a cached Base64 string,
 * Base64-encode strings, check whether packages are installed and enabled, and open a link through
 * an ACTION_VIEW intent wrapped in a Result. The hash lives in the object's appSignature field,
 * which persists across calls in the process. Once that field is non-blank, getAppSignature
 * returns it without querying PackageManager again.
 */
package com.prirador.v2.android.sdk.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import android.util.Base64
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.io.UnsupportedEncodingException

internal object PriradorUtils {
    /**
     * Stays empty until a hash succeeds, so a failed lookup is retried on the next call.
     */
    private var appSignature = ""
    private const val HASHING_ALGO = "SHA-256"

    // Hashes "<packageName> <signature>" for each signer and caches the first result
    fun getAppSignature(context: Context): String {
        if (!appSignature.isBlank()) return appSignature
        val appContext = context.applicationContext
        val pm: PackageManager = appContext.getPackageManager()
        val packageName: String = appContext.getPackageName()
        var signatureArray: Array<Signature>?
        try {
            // From API 28 SigningInfo is used: several signers give the current APK signers, and a
            // single signer gives its certificate history.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val signingInfo = pm.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                ).signingInfo!!
                signatureArray = if (signingInfo.hasMultipleSigners()) {
                    signingInfo.apkContentsSigners
                } else {
                    signingInfo.signingCertificateHistory
                }
            } else {
                @Suppress("DEPRECATION")
                val packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                @Suppress("DEPRECATION")
                signatureArray = packageInfo.signatures
            }
            val signatures: ArrayList<String> = ArrayList<String>()
            for (signatureData in signatureArray!!) {
                // toCharsString gives the certificate as hex, so package com.example with
                // signature ab12 hashes the text "com.example ab12".
                val schemeSignature =
                    String.format("%s %s", packageName, signatureData.toCharsString())
                try {
                    val signatureDigest = MessageDigest.getInstance(HASHING_ALGO)
                    signatureDigest.update(schemeSignature.toByteArray(Charset.forName("UTF-8")))
                    val hashSignature: ByteArray = signatureDigest.digest()
                    // NO_PADDING drops the trailing '=' and NO_WRAP drops the newline, so a
                    // 32-byte SHA-256 digest becomes 43 characters.
                    signatures.add(Base64.encodeToString(hashSignature, Base64.NO_PADDING or Base64.NO_WRAP))
                } catch (e: NoSuchAlgorithmException) {
                    // Returns empty without caching, which leaves appSignature blank for a later
                    // retry.
                    return ""
                } catch (e: UnsupportedEncodingException) {
                    return ""
                }
            }
            // Only the first signer's hash is cached and returned.
            if (signatures.isNotEmpty()) appSignature = signatures[0]
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: UnsupportedOperationException) {
        }
        return appSignature
    }

    /**
     * Padded, unwrapped Base64 of the UTF-8 bytes, e.g. "hi" becomes "aGk=".
     */
    internal fun String.toBase64(): String {
        val data = this.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(data, Base64.NO_WRAP)
    }

    fun isAppInstalled(packageManager: PackageManager, packageName: String): Boolean {
        return try {
            val info = packageManager.getApplicationInfo(packageName, 0)
            // A package that exists but is disabled counts as not installed.
            info.enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isWhatsAppInstalled(context: Context): Boolean {
        val packageManager = context.packageManager!!

        return isAppInstalled(packageManager, "com.whatsapp") || isAppInstalled(packageManager, "com.whatsapp.w4b")
    }

    /**
     * Any exception, such as no activity handling the URI, becomes a failure instead of
     * propagating.
     */
    internal fun openLink(activity: Activity, link: String): Result<Unit> = try {
        val linkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        activity.startActivity(linkIntent)
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }
}

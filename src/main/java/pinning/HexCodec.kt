package pinning

import android.content.SharedPreferences
import app.prirador.auth.SdkInitializer
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The SDK's pinning settings, read from its plain storage (set by [SslPinManager], else the one
 * [SdkInitializer] opened):
 * [SIGNING_KEYS] holds the base64 X.509 EC public keys a pin manifest must be signed with (comma
 * separated), and the host of the API base URL ([API_BASE_URL]) is the host pins apply to.
 * Each read sees the current settings.
 */
object HexCodec {
    const val SIGNING_KEYS = "prirador_pin_signing_keys"
    const val MANIFEST_URL = "prirador_pin_manifest_url"
    const val API_BASE_URL = "prirador_api_base_url"
    const val DEFAULT_API_BASE_URL = "https://auth-service.example/"

    @Volatile
    var settings: SharedPreferences? = null
        get() = field ?: SdkInitializer.storage?.prefs

    val knownKeys: Lazy<Iterable<String>>
        get() = lazyOf(
            settings?.getString(SIGNING_KEYS, null).orEmpty()
                .split(',').map { it.trim() }.filter { it.isNotEmpty() }
        )

    /** The built-in pins: none, for the API host; a manifest supplies them. */
    val pinsByHost: Lazy<Map<String, List<String>>>
        get() = lazyOf(
            listOfNotNull(
                apiBaseUrl().toHttpUrlOrNull()?.host
            ).associateWith { emptyList() }
        )

    fun apiBaseUrl(): String = settings?.getString(API_BASE_URL, null) ?: DEFAULT_API_BASE_URL

    fun getPins(): Map<String, List<String>> = pinsByHost.value
}

// Stand-in for app.telemetry.TelemetryCore, the renamed Datadog SDK core as LazyCoreProvider sees it: its
// lazies are LazyCoreProvider kinds (2: the last view event, 3: the NDK crash last-view file), its storage
// directory, logger and host resolver; the TLS suites and timeout of its upload client.
package app.telemetry

import java.io.File
import logging.InternalLogger
import okhttp3.CipherSuite
import okhttp3.Dns

open class TelemetryCore(
    private val directory: File,
    val internalLogger: InternalLogger,
    val hostResolver: Dns,
) {
    val lastViewEvent: Lazy<Any?> = lazy(LazyCoreProvider(this, 2))

    @Suppress("PropertyName")
    val NDKCrashLastViewDirectory: Lazy<File> = lazy { LazyCoreProvider(this, 3).invoke() as File }

    var lastViewEventLoaded = false
        private set

    fun storageDirectory(): File = directory

    fun onLastViewEventLoaded() {
        lastViewEventLoaded = true
    }

    companion object {
        val SUPPORTED_CIPHER_SUITES = arrayOf(
            CipherSuite.TLS_AES_128_GCM_SHA256,
            CipherSuite.TLS_AES_256_GCM_SHA384,
            CipherSuite.TLS_CHACHA20_POLY1305_SHA256,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
        )
        const val NETWORK_TIMEOUT_MS = 30000L
    }
}

/*
 * Computes one of several values for a telemetry core from a single callable, picking the branch
 * by providerId on every invoke. One branch builds an HTTP client limited to modern TLS, the
 * core's cipher suites and its DNS resolver. Another loads the last saved view event from disk and
 * tells the owner when one is found. The rest return the owner's current event, a file location or
 * a new event reader. Nothing is cached here, so each call repeats its branch's work.
 */
package app.telemetry

import app.filter.FileFilter
import app.io.exists
import app.persistence.JsonDeserializer
import app.network.TelemetryDns
import app.reader.RumEventReader

import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.TlsVersion

/**
 * Lazy initializers for [TelemetryCore], selected by [providerId].
 */
class LazyCoreProvider(
    val owner: TelemetryCore,
    val providerId: Int
) : () -> Any? {

    override operator fun invoke(): Any? {
        return when (providerId) {
            0 -> {
                owner.lastViewEvent.value
            }
            1 -> {
                // Only TLS 1.2 and 1.3 are enabled, with only the cipher suites in the core's
                // list.
                val cs = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(
                    TlsVersion.TLS_1_2,
                    TlsVersion.TLS_1_3
                ).cipherSuites(*TelemetryCore.SUPPORTED_CIPHER_SUITES).build()

                val builder = OkHttpClient.Builder()
                // The same timeout limits the whole call and each write; connect and read timeouts
                // keep the client defaults.
                TelemetryCore.NETWORK_TIMEOUT_MS.also { timeout ->
                    builder.callTimeout(timeout, TimeUnit.MILLISECONDS)
                    builder.writeTimeout(timeout, TimeUnit.MILLISECONDS)
                }

                val protocols = mutableListOf(
                    Protocol.HTTP_2,
                    Protocol.HTTP_1_1
                )
                // Checked against the fixed list of HTTP_2 and HTTP_1_1, which includes HTTP/1.1
                // and has no prior-knowledge protocol, no HTTP/1.0 and no null, so each check
                // passes.
                require(Protocol.H2_PRIOR_KNOWLEDGE in protocols || Protocol.HTTP_1_1 in protocols) {
                    "protocols must contain h2_prior_knowledge or http/1.1: $protocols"
                }
                require(Protocol.H2_PRIOR_KNOWLEDGE !in protocols || protocols.size <= 1) {
                    "protocols containing h2_prior_knowledge cannot use other protocols: $protocols"
                }
                require(Protocol.HTTP_1_0 !in protocols) {
                    "protocols must not contain http/1.0: $protocols"
                }
                require(!(protocols as List<Protocol?>).contains(null)) {
                    "protocols must not contain null"
                }
                protocols.remove(Protocol.SPDY_3)
                builder.protocols(Collections.unmodifiableList(protocols))

                // With no cleartext spec in this list, the client refuses plain http URLs.
                builder.connectionSpecs(listOf(cs))

                builder.dns(TelemetryDns(owner.hostResolver))

                builder.build()
            }
            2 -> {
                // Reads the last view event, falling back to the NDK crash reports folder.
                val internalLogger = owner.internalLogger
                // The owner's directory is used when it exists; otherwise the path under storage
                // is used only if it exists, else directory is null and this branch returns null.
                val directory = if (owner.NDKCrashLastViewDirectory.value.exists(internalLogger)) {
                    owner.NDKCrashLastViewDirectory.value
                } else {
                    owner.storageDirectory()
                        .resolve("ndk_crash_reports_v2")
                        .resolve("last_view_event")
                        .takeIf { it.exists(internalLogger) }
                }

                val json = directory?.let {
                    val reader = RumEventReader(internalLogger)
                    // Only the first record is decoded, its bytes turned into text with the
                    // platform default charset.
                    val records = reader.readData(it, FileFilter("rum", null))
                    if (records.isNotEmpty()) {
                        JsonDeserializer(internalLogger, 0).deserialize(
                            String(
                                records.first().data
                            )
                        )
                    } else null
                }

                // The owner is notified only when deserializing gave a non-null result; that
                // result is returned in either case.
                json?.also {
                    owner.onLastViewEventLoaded()
                }
            }
            3 -> {
                // Resolved without checking that the file exists.
                owner.storageDirectory().resolve("last_view_event")
            }
            else -> {
                // Any other providerId gets a new reader on each call.
                RumEventReader(owner.internalLogger)
            }
        }
    }
}

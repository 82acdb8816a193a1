// Stand-in for app.network.TelemetryDns, the renamed Datadog OkHttp DNS: looks hosts up through its resolver.
package app.network

import java.net.InetAddress
import okhttp3.Dns

class TelemetryDns(private val hostResolver: Dns) : Dns {
    override fun lookup(hostname: String): List<InetAddress> = hostResolver.lookup(hostname)
}

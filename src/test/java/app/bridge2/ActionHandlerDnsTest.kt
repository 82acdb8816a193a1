/*
 * Tests the address filter of the silent-network-auth lookup by resolving IP literals, which
 * InetAddress turns into addresses without a network query.
 */
package app.bridge2

import java.net.InetAddress
import org.junit.Assert.assertEquals
import org.junit.Test
import prirador.network.AuthTypeFilter

/** Kind 19: the DNS of silent network auth keeps only the addresses of the requested IP version. */
class ActionHandlerDnsTest {
    private fun lookup(filter: AuthTypeFilter, host: String): List<InetAddress> = ActionHandler(filter).lookup(host)

    @Test
    fun keepsOnlyTheRequestedIpVersion() {
        val v4 = InetAddress.getByName("127.0.0.1")
        val v6 = InetAddress.getByName("::1")
        assertEquals(listOf(v4), lookup(AuthTypeFilter.IPV4_ONLY, "127.0.0.1"))
        // When the filter removes every address, the lookup gives an empty list rather than an
        // error.
        assertEquals(emptyList<InetAddress>(), lookup(AuthTypeFilter.IPV6_ONLY, "127.0.0.1"))
        assertEquals(listOf(v6), lookup(AuthTypeFilter.IPV6_ONLY, "::1"))
        assertEquals(emptyList<InetAddress>(), lookup(AuthTypeFilter.IPV4_ONLY, "::1"))
        // ALL keeps the address, and the literal resolves to just that one.
        assertEquals(listOf(v4), lookup(AuthTypeFilter.ALL, "127.0.0.1"))
    }
}

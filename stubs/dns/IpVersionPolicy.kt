// Stand-in for the silent-network-auth DNS filter's address-family policy (renamed): the same enum as prirador.network.AuthTypeFilter (0 IPv6 only, 1 IPv4 only, 2 all).
package dns

typealias IpVersionPolicy = prirador.network.AuthTypeFilter

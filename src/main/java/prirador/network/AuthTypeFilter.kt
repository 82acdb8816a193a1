package prirador.network

/**
 * Which address family a silent network auth request may use.
 */
enum class AuthTypeFilter {
    IPV6_ONLY,
    IPV4_ONLY,
    ALL
}

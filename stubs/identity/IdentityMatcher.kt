// Stand-in for CleverTap's identity key check (renamed): whether a key is one of the identity keys, ignoring case.
package identity

object IdentityMatcher {
    @JvmStatic
    fun matches(key: String?, keys: Array<String>): Boolean =
        key != null && keys.any { it.equals(key.trim(), ignoreCase = true) }
}

// Stand-in for CleverTap's identity set (renamed): whether a profile key is an identity key.
package app.login

import app.identifiers.IdentitySource

class ProfileResolver(private val source: IdentitySource) {
    fun isIdentifierKey(key: String): Boolean = key in source.keys
}

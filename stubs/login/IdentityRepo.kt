// Stand-in for CleverTap's IdentityRepo (renamed): which profile keys are identities.
package login

interface IdentityRepo {
    fun isIdentity(key: String?): Boolean

    fun getIdentitySet(): IdentitySet
}

// Stand-in for CleverTap's IdentitySet (renamed): the identity keys.
package login

class IdentitySet(@JvmField val keys: Array<String>) {
    override fun toString(): String = keys.joinToString(",")
}

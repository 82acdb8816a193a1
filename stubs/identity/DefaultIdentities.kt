// Stand-in for CleverTap's default identity keys (renamed).
package identity

object DefaultIdentities {
    @JvmField
    val KEYS: Array<String> = arrayOf("Identity", "Email")
}

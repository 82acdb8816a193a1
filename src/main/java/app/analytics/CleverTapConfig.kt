/*
 * Holds CleverTap settings; the generated equals compares all four fields, and hashCode mixes in
 * the same fields, starting from enabled and multiplying by 31.
 */
package app.analytics

data class CleverTapConfig(
    val accountId: String,
    val token: String,
    val region: String,
    val enabled: Boolean,
) {
    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = result * 31 + accountId.hashCode()
        result = result * 31 + token.hashCode()
        return result * 31 + region.hashCode()
    }

    override fun toString(): String {
        return "CleverTap(enabled=$enabled, accountId=$accountId, token=$token, region=$region)"
    }
}

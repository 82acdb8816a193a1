/*
 * Holds WebEngage settings; the generated equals compares all three fields, which hashCode also
 * combines, starting from enabled.
 */
package app.analytics

data class WebEngageConfig(
    val licenseCode: String,
    val region: String,
    val enabled: Boolean,
) {
    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = result * 31 + licenseCode.hashCode()
        return result * 31 + region.hashCode()
    }

    override fun toString(): String {
        return "WebEngage(enabled=$enabled, licenseCode=$licenseCode, region=$region)"
    }
}

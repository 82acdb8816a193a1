package app.onetap.response

/**
 * One login request from the app: a phone number or email on a channel, an OTP to verify, or
 * OneTap data. Fields left null are not sent.
 */
class IntentRequest {
    var otp: String? = null
    var fingerprintMode: DeviceFingerprintMode = DeviceFingerprintMode.NONE
    var onetapData: OnetapRequestData? = null
    var tidRequest: Boolean? = null
    var tid: String? = null
    var requestId: String? = null
    var channel: Channel? = null
    var email: String? = null
    var mobile: String? = null
    var countryCode: String? = null
    var code: String? = null
    var otpLength: String? = null
    var expiry: String? = null
    var deliveryChannel: String? = null
    var extras: Map<String, Any?>? = null
    var sdkInfo: SdkInfo? = null
    var hostUi: Boolean = false

    /** The phone number of a mobile request, marked used once sent as a login target. */
    val phoneInput: PhoneInput? by lazy { mobile?.let { PhoneInput(PhoneNumber(countryCode, it)) } }

    fun hasHostUi(): Boolean = hostUi

    fun isMobileAuth(): Boolean = !mobile.isNullOrBlank()

    class SdkInfo(val sdkName: String)

    class PhoneInput(val phoneNumber: PhoneNumber) {
        var used = false
    }

    class PhoneNumber(private val countryCode: String?, private val number: String) {
        /** "+91" with "9876543210" gives "919876543210", as the intent body writes it. */
        fun format(): String = "${countryCode?.removePrefix("+") ?: ""}$number"
    }
}

// Stand-in for CleverTap's device-id holder (renamed): the current device id.
package app.identity

class SessionIdentity(@JvmField var deviceId: String?) {
    fun getDeviceId(): String? = deviceId
}

// Stand-in for storage.TrackerHolder, CleverTap's renamed device-info holder (the SDK version it reports).
package storage

class TrackerHolder(private val details: DeviceDetails) {
    class DeviceDetails(@JvmField val sdkVersion: Int)

    fun deviceInfo(): DeviceDetails = details
}

// Stand-in for app.device.DeviceInfoSupplier, a renamed Datadog device-info lambda: 0 the device name (brand and
// model), any other kind the description (model with its OS name and version).
package app.device

class DeviceInfoSupplier(private val info: DeviceInfo, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> listOfNotNull(info.deviceBrand()?.takeIf { it.isNotBlank() }, info.deviceModel()).joinToString(" ")
        else -> "${info.deviceModel()} (${info.osName()} ${info.osVersion()})"
    }
}

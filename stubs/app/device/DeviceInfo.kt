// Stand-in for app.device.DeviceInfo, Datadog's renamed device-info interface (the members its callers use).
package app.device

import com.datadog.android.api.context.DeviceType

interface DeviceInfo {
    fun screenCount(): Int?
    fun osApiLevel(): Int
    fun deviceBrand(): String?
    fun localeTags(): List<*>?
    fun deviceDescription(): String?
    fun hardwareInfo(): String?
    fun systemInfo(): String
    fun primaryLocaleTag(): String
    fun deviceName(): String?
    fun buildId(): String?
    fun osName(): String?
    fun lowRamFlag(): Boolean?
    fun deviceModel(): String?
    fun osVersion(): String?
    fun ramMb(): Int?
    fun deviceType(): DeviceType?

    /** CleverTap's device id, which the merged CleverTap callers read; Datadog's device info has none. */
    fun deviceId(): String? = null
}

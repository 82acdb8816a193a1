package device

/** The SDK's Gson under the name the SIM binding uses. */
typealias DeviceJson = GsonHolder

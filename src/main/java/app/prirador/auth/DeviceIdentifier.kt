package app.prirador.auth

import android.app.Activity
import device.DeviceIdentifiers

/** Collects the device identifiers the SDK's requests carry. */
class DeviceIdentifier(private val activity: Activity) {
    suspend fun load() = DeviceIdentifiers.collectIdentifiers(activity)
}

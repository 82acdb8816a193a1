/*
 * Builds a device event from the current SessionInfo values with a fresh random event id, merges
 * any caller extras into its device info, and hands the result to the device event use case.
 */
package be.prirador

import app.event.DeviceEvent
import java.util.UUID

suspend fun deviceEventCoroutine(extraData:Map<String, Any>, platform: String?=null){

        val deviceEvent = DeviceEvent(
            installationId = SessionInfo.installationId,
            sessionId = SessionInfo.sessionId,
            platform = "android",
            sdkVersion = "",
            deviceInfo = SessionInfo.deviceInfo,
            appVersion = SessionInfo.appVersion,
            appPackageName = SessionInfo.packageName,
            eventId = UUID.randomUUID().toString()
        )

        var eventDeviceInfo = deviceEvent.deviceInfo
        if(extraData.isNotEmpty()){
            // On a key clash the extras win, because Map plus keeps the right-hand value.
            eventDeviceInfo = eventDeviceInfo + extraData
        }

        PriradorSdk.deviceEventUseCase.C(
            deviceEvent.copy(
                platform = platform.takeIf { !it.isNullOrEmpty() } ?: deviceEvent.platform,
                deviceInfo = eventDeviceInfo
            )
        )



}

package app.bridge4

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/** The channel the bridge's events go to Dart on; MainActivity sets it at start. */
object BridgeEvents {
    const val CHANNEL = "com.drarotor.app/clevertap_events"

    @JvmStatic
    var channel: MethodChannel? = null

    @JvmStatic
    fun register(messenger: BinaryMessenger) {
        channel = MethodChannel(messenger, CHANNEL)
    }
}

/** The name the Dart side knows an event by. */
fun nameOf(eventType: EventType): String = when (eventType) {
    EventType.CLEVERTAP_PROFILE_DID_INITIALIZE -> "profileDidInitialize"
    EventType.CLEVERTAP_UNKNOWN -> "unknown"
}

/** Hands the event to the Dart side as a method call named after the event. */
fun storeEvent(payload: Any?, eventName: String) {
    val channel = BridgeEvents.channel ?: throw IllegalStateException("No Dart channel for $eventName")
    channel.invokeMethod(eventName, payload)
}

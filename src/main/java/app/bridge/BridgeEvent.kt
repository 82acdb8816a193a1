package app.bridge

/** The bridge's events under the name the device code uses. */
typealias BridgeEvent = app.bridge4.EventType

package session

/** The SDK's session telemetry under the name its context initializer uses. */
typealias SessionLogger = norsanor.NorsaNorLogger

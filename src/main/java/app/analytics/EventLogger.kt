package app.analytics

/** The Prirador SDK's telemetry under the name the flow coroutines use. */
typealias EventLogger = analytics.Analytics

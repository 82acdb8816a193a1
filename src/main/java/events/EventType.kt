package events

/** Whether a reported stat is a request or its response: the SDK's [app.event.LogType]. */
typealias EventType = app.event.LogType

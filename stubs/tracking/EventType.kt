// Stand-in for tracking.EventType, the Prirador SDK's event action under a renamed name: app.event.LogType.
package tracking

typealias EventType = app.event.LogType

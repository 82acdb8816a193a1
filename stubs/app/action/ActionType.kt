// Stand-in for app.action.ActionType, the renamed Datadog RUM action type.
package app.action

enum class ActionType { TAP, SCROLL, SWIPE, CLICK, BACK, CUSTOM }

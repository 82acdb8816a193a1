// Stand-in for rum.UserActionType, the renamed Datadog RUM action-type enum.
package rum

enum class UserActionType { TAP, SCROLL, SWIPE, CUSTOM }

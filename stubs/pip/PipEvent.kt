// Stand-in for CleverTap's picture-in-picture events, loader and message (renamed).
package pip

sealed interface PipEvent

object PipCloseEvent : PipEvent

object PipDismissEvent : PipEvent

object PipShowFailedEvent : PipEvent

object PipUnknownEvent : PipEvent

class PipLoader

class InAppMessage

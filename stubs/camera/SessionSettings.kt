// Stand-in for CameraX's SessionConfig (renamed): a use case's session settings, held as given.
package camera

class SessionSettings(val values: Map<String, Any?> = emptyMap())

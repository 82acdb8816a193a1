// Stand-in for CameraX's UseCaseConfig (renamed): a use case's settings, held as given.
package camera

class UseCaseSettings(val values: Map<String, Any?> = emptyMap())

// Stand-in for CameraX's CameraControl.OperationCanceledException (renamed).
package errors

class CameraStoppedException(message: String) : Exception(message)

// Stand-in for cameracore.OperationCanceledError, CameraX's CameraControl.OperationCanceledException (renamed).
package cameracore

class OperationCanceledError(message: String) : Exception(message)

// Stand-in for CameraX's CameraControl.OperationCanceledException (renamed).
package errors

typealias CameraStoppedException = cameracore.OperationCanceledError

// Stand-in for camera2 compat's handler executor (renamed): runs each task on its handler's thread (camera.HandlerExecutor).
package exec

typealias CallbackExecutor = camera.HandlerExecutor

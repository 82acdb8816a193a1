// Stand-in for CameraX's Logger (renamed): the same logger as logging.CameraLogger.
package camlog

typealias CameraLog = logging.CameraLogger

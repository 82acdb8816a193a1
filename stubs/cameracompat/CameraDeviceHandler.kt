// Stand-in for CameraX's camera device state handler (renamed): type only.
package cameracompat

class CameraDeviceHandler

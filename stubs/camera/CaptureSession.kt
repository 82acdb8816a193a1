// Stand-in for camera.CaptureSession, the renamed CameraX capture session (only held here).
package camera

class CaptureSession

// Stand-in for callbacks.AudioCaptureCallback, CameraX's AudioSource.AudioSourceCallback (renamed).
package callbacks

interface AudioCaptureCallback

// Stand-in for CameraX's MeteringPoint (renamed with cameracontrol): a normalized point (0..1) with its size.
package cameracontrol

class MeteringPoint(@JvmField val x: Float, @JvmField val y: Float, @JvmField val size: Float)

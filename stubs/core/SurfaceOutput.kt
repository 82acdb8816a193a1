// Stand-in for core.SurfaceOutput, CameraX's SurfaceOutput (renamed): its output configuration.
package core

class SurfaceOutput(@JvmField val config: Any)

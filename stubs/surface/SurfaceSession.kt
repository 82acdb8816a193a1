// Stand-in for CameraX's session surface (renamed): type only.
package surface

class SurfaceSession

// Stand-in for surfaces.SurfaceSink, a video sink (renamed): where its surfaces go.
package surfaces

class SurfaceSink(@JvmField val surfaceTarget: Any)

// Stand-in for CameraX's OutConfig (renamed): the target an output is for.
package surface

class OutputSpec(@JvmField val target: Int)

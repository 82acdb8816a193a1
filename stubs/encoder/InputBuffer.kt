// Stand-in for CameraX's encoder InputBuffer (renamed): type only.
package encoder

class InputBuffer(val index: Int)

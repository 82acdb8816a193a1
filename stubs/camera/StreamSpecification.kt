// Stand-in for CameraX's StreamSpec (renamed): a stream's resolution and frame rate.
package camera

class StreamSpecification(val width: Int, val height: Int, val frameRate: Int)

// Stand-in for CameraX's Timebase (renamed): the clock an encoder input's timestamps come from.
package camera

class InputTimebase(@JvmField val name: String)

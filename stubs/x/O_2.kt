// Stand-in for x.O_2, an R8-named CameraX class whose static field g the code reads.
package x

object O_2 {
    @JvmField val g: Any = O_2
}

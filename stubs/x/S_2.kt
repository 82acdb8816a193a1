// Stand-in for x.S_2, an R8-named CameraX class whose static field h the code reads.
package x

object S_2 {
    @JvmField val h: Any = S_2
}

// Stand-in for CameraX's SettableSurface (U.m_2) and SurfaceOutputImpl (U.o_2) under their R8 names: the
// completers they keep.
package U

class m_2 {
    @JvmField
    var p: p0.i_2<Any?>? = null
}

class o_2 {
    @JvmField
    var l_2: p0.i_2<Any?>? = null
}

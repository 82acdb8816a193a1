// Stand-in for tc.c_2, an R8-named Firebase registrar created once (c holds the shared instance).
package tc

class c_2(@JvmField val kind: Int) {
    companion object {
        @JvmField var c: c_2? = null
    }
}

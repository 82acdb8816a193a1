// Stand-in for yb.o_2, Firebase components' R8-named Qualified key of a class.
package yb

data class o_2(@JvmField val type: Class<*>) {
    companion object {
        @JvmStatic
        fun a(type: Class<*>): o_2 = o_2(type)
    }
}

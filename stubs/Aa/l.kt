// Stand-in for Aa.l, Play's AppUpdateOptions under its R8 name: a(type) gives the default options of an update type.
package Aa

class l(@JvmField val type: Int) {
    companion object {
        @JvmStatic
        fun a(type: Int): l = l(type)
    }
}

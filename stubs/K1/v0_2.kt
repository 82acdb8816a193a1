// Stand-in for K1.v0_2, media3's RendererCapabilities under its R8 name: c() packs the support flags.
package K1

object v0_2 {
    @JvmStatic
    fun c(formatSupport: Int, adaptiveSupport: Int, tunnelingSupport: Int, hardwareAcceleration: Int): Int =
        formatSupport or adaptiveSupport or tunnelingSupport or hardwareAcceleration
}

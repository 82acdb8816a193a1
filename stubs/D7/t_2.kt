// Stand-in for D7.t_2, the Facebook SDK's settings under their R8 name: d() the Graph API version.
package D7

object t_2 {
    @JvmField var graphApiVersion = "v17.0"

    @JvmStatic fun d(): String = graphApiVersion
}

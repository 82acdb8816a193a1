// Stand-in for S7.K_2, the Facebook SDK's server settings under their R8 name: e() the dialog authority.
package S7

object K_2 {
    @JvmField var facebookDomain = "facebook.com"

    @JvmStatic fun e(): String = "m.$facebookDomain"
}

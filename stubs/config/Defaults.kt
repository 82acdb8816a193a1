// Stand-in for config.Defaults, a renamed library constants holder whose class is touched for its code.
package config

object Defaults {
    @JvmField
    var code: Int = 0
}

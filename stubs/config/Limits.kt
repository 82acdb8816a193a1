// Stand-in for config.Limits, a renamed library constants holder whose class is touched for its code.
package config

object Limits {
    @JvmField
    var code: Int = 0
}

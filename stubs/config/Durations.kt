// Stand-in for config.Durations, a renamed library constants holder whose class is touched for its code.
package config

object Durations {
    @JvmField
    var code: Int = 0
}

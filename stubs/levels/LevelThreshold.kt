// Stand-in for levels.LevelThreshold, a renamed library log level threshold: the minimum level that passes.
package levels

object LevelThreshold {
    @JvmField
    var minimum: Int = 0
}

// Stand-in for CleverTap push templates' log level holder (renamed).
package app.render

object PushRenderer {
    @JvmField
    var level: Int = 0
}

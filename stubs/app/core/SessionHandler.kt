// Stand-in for CleverTap's session flag holder (renamed): the app-launch flag.
package app.core

object SessionHandler {
    @JvmStatic
    var launchFlag: Int = 0
}

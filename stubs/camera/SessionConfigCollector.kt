// Stand-in for CameraX's SessionConfig.ValidatingBuilder (renamed): collects session settings.
package camera

class SessionConfigCollector {
    val settings = ArrayList<SessionSettings?>()

    fun add(sessionSettings: SessionSettings?) {
        settings.add(sessionSettings)
    }
}

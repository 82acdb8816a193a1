// Stand-in for the renamed facade of the Datadog SDK (not served under this name): isEnabled() tells
// whether the SDK was initialised; nothing in this build initialises it until `initialize()` is called.
package app.camera.compat

object Messages {
    @Volatile
    private var initialized = false

    fun initialize() {
        initialized = true
    }

    fun isEnabled(): Boolean = initialized
}

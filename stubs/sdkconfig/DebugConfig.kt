// Stands in for the Prirador SDK's logging switch under its renamed name (sdkconfig.DebugConfig): the SDK's own
// debug switch, app.prirador.auth.PriradorSdk.isDebug.
package sdkconfig

object DebugConfig {
    var loggingEnabled: Boolean
        get() = app.prirador.auth.PriradorSdk.isDebug
        set(value) {
            app.prirador.auth.PriradorSdk.isDebug = value
        }
}

// Stands in for the Prirador SDK's debug switch under its renamed name (config.SdkConfig): the SDK's own
// switch, app.prirador.auth.PriradorSdk.isDebug.
package config

object SdkConfig {
    var isDebug: Boolean
        get() = app.prirador.auth.PriradorSdk.isDebug
        set(value) {
            app.prirador.auth.PriradorSdk.isDebug = value
        }
}

// Stands in for the Prirador SDK's debug switch under its renamed name (config.SdkConfig): off unless set.
package config

object SdkConfig {
    @JvmField
    var isDebug = false
}

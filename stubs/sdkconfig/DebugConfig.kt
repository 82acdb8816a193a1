// Stands in for the Prirador SDK's logging switch under its renamed name (sdkconfig.DebugConfig): off unless set.
package sdkconfig

object DebugConfig {
    @JvmField
    var loggingEnabled = false
}

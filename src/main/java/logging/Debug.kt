package logging

/** Whether the Prirador SDK logs its debug output. */
val isDebug: Boolean get() = config.SdkConfig.isDebug

package logging

/** Whether the Prirador SDK logs its debug output. */
val isDebug: Boolean get() = app.prirador.auth.PriradorSdk.isDebug

package app.analytics

/** The runtime config in force: the one loaded at start (a config staged then is applied at the next start). */
object ConfigStore {
    val current: ConfigSnapshot
        get() = ConfigHolder.store.activeConfig
}

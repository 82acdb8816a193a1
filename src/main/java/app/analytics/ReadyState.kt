package app.analytics

/** Whether Dart has called "ready", and the push click waiting for it (handed over once). */
object ReadyState {
    @Volatile
    var ready: Boolean = false

    @Volatile
    var pending: Any? = null
}

package app.internal

/** A Datadog feature's core: the SDK core (with its logger) and the factory its events are made with. */
class SdkCore(val core: Core, val eventFactory: Any?) {
    /** The SDK core as a feature sees it. */
    class Core(val logger: Any?)

    /** Events handed to the write scope, in order. */
    val written = ArrayList<Any?>()
}

package app.core

/** Holds the surface processor a result is handed to. */
class ProcessorHolder(@JvmField val processor: Any)

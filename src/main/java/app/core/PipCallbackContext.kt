package app.core

/** The in-app notification a picture-in-picture session reports on. */
class PipCallbackContext(@JvmField val notification: Any)

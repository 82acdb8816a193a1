// Stand-in for app.async.FunctionDispatcherScope, a renamed in-app preload scope: its cache provider and
// preload timeout.
package app.async

class FunctionDispatcherScope(@JvmField val cacheProvider: Any, @JvmField val timeoutMillis: Long)

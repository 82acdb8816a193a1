// Stand-in for a renamed inbox load state: whether every page is loaded.
package app.inbox

class LoadState(@JvmField val complete: Boolean)

// Stand-in for a renamed ad SDK load result: the loaded ad.
package app.requests

class AdResultSuccess(@JvmField val ad: Any?)

// Stand-in for a renamed ad SDK holder: the SDK instance.
package app.network

class AdNetwork(@JvmField val sdk: Any)

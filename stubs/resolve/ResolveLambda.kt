// Stand-in for Datadog's id hash (renamed): value its 64-bit hash.
package resolve

class ResolveLambda(@JvmField val value: Long)

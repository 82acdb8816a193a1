// Stand-in for Datadog's versioned stored value (renamed): the stored version and value.
package identity

class VersionedValue(@JvmField val version: Int, @JvmField val value: Any?)

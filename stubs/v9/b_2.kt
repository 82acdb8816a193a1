// Stand-in for v9.b_2, Play services' ObjectWrapper under its R8 name: wraps a value for a remote call.
package v9

class b_2(@JvmField val value: Any?)

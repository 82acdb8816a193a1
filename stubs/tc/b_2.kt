// Stand-in for tc.b_2, an R8-named Firebase component built from a provider and the shared registrar.
package tc

class b_2(@JvmField val provider: Any?, @JvmField val registrar: c_2?)

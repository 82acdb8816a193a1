// Stand-in for E9.f_2, a use case of the graph credentials.CredentialProviderFactory.buildComponent builds under its R8 name: holds its dependencies.
package E9

class f_2(@JvmField val context: Any?, @JvmField val store: Any?, @JvmField val clock: kc.b_2, @JvmField val kind: Int)

// Stand-in for w3.i_2, a Dagger factory of the graph credentials.CredentialProviderFactory.buildComponent builds under its R8 name: holds its dependencies.
package w3

class i_2(@JvmField val dependency: Any?, @JvmField val kind: Int)

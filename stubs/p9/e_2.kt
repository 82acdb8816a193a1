// Stand-in for p9.e_2, a Dagger factory of the graph credentials.CredentialProviderFactory.buildComponent builds under its R8 name: holds its dependencies.
package p9

class e_2(@JvmField val dependency: Any?, @JvmField val kind: Int)

// Stand-in for j6.b_2, a Dagger factory of the graph credentials.CredentialProviderFactory.buildComponent builds under its R8 name: holds its dependencies.
package j6

class b_2(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?)

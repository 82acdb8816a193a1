// Stand-in for Q3.c_2, a Dagger factory of the graph credentials.CredentialProviderFactory.buildComponent builds under its R8 name: holds its dependencies.
package Q3

class c_2(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?)

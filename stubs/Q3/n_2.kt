// Stand-in for Q3.n_2, a Dagger factory of the graph credentials.CredentialProviderFactory.buildComponent builds under its R8 name: holds its dependencies.
package Q3

class n_2(@JvmField val a: Any?, @JvmField val e: Any?, @JvmField val useCase: Any?, @JvmField val e2: Any?, @JvmField val kind: Int)

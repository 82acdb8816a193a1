// Stand-in for Kb.c_2, a Dagger factory of the graph credentials.CredentialProviderFactory.buildComponent builds under its R8 name: holds its dependencies.
package Kb

class c_2(@JvmField val b: Any?, @JvmField val c: Any?, @JvmField val e: Any?, @JvmField val useCase: Any?, @JvmField val a: Any?, @JvmField val e2: Any?, @JvmField val e3: Any?, @JvmField val kind: Int)

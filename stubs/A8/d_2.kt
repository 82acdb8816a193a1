// Stand-in for A8.d_2, a scheduler factory of the graph credentials.CredentialProviderFactory.buildComponent builds under its R8 name: holds its dependencies.
package A8

class d_2(@JvmField val a: Any?, @JvmField val c: Any?, @JvmField val useCase: Any?, @JvmField val e: Any?, @JvmField val e2: Any?)

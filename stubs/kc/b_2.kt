// Stand-in for kc.b_2, a clock provider of the graph credentials.CredentialProviderFactory.buildComponent builds under its R8 name: holds its dependencies.
package kc

class b_2(@JvmField val kind: Int)

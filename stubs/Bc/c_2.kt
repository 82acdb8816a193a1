// Stand-in for Bc.c_2, a Dagger instance provider of the graph credentials.CredentialProviderFactory.buildComponent builds (the context) under its R8 name: holds its dependencies.
package Bc

class c_2(@JvmField val context: android.content.Context, @JvmField val kind: Int)

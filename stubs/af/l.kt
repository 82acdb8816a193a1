// Stand-in for af.l, a repository factory of the graph credentials.CredentialProviderFactory.buildComponent builds under its R8 name: holds its dependencies.
package af

class l(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val flag: Boolean)

// Stand-in for tc.c_2, an R8-named Firebase registrar created once (c holds the shared instance); built with a
// dependency it is a Dagger factory of the graph credentials.CredentialProviderFactory.buildComponent builds.
package tc

class c_2(@JvmField val kind: Int) {
    @JvmField
    var dependency: Any? = null

    constructor(dependency: Any?, kind: Int) : this(kind) {
        this.dependency = dependency
    }

    companion object {
        @JvmField var c: c_2? = null
    }
}

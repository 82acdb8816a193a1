// Stand-in for E9.f_2, an R8-named class in two roles: a use case of the graph
// credentials.CredentialProviderFactory.buildComponent builds (holds its dependencies), and media3's H.264 SEI
// reader (c its outputs).
package E9

class f_2(@JvmField val context: Any?, @JvmField val store: Any?, @JvmField val clock: kc.b_2?, @JvmField val kind: Int) {
    @JvmField
    var c: Array<i2.B_2> = emptyArray()

    constructor(c: Array<i2.B_2>) : this(null, null, null, -1) {
        this.c = c
    }
}

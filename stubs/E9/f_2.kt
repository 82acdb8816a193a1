// Stand-in for E9.f_2 under its R8 name: a use case of the graph credentials.CredentialProviderFactory.buildComponent
// builds (holds its dependencies), and media3's H.264 SEI reader (its outputs).
package E9

class f_2 private constructor(
    @JvmField val context: Any?, @JvmField val store: Any?, @JvmField val clock: kc.b_2?, @JvmField val kind: Int,
    @JvmField val c: Array<i2.B_2>?,
) {
    constructor(context: Any?, store: Any?, clock: kc.b_2, kind: Int) : this(context, store, clock, kind, null)
    constructor(c: Array<i2.B_2>) : this(null, null, null, 0, c)
}

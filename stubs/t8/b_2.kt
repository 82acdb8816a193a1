// Stand-in for t8.b_2, datatransport's CCT backend (R8 name): a the data encoder (its b the JSON encoder config),
// g the read timeout in ms.
package t8

class b_2(@JvmField val a: Encoder, @JvmField val g: Int) {
    class Encoder(@JvmField val b: Tb.d_2)
}

// Stand-in for the R8-named property references of Datadog's RUM view and event models (e7.*, field b) that
// the view-event diff (app.internal.CallbackDispatcher kinds 13, 14) reads, and its two merge functions (a).
package e7

import s7.K4_2
import s7.X2_2
import s7.v4_2
import s7.z3_2

/** A named property of a model snapshot: reads it from the snapshot's values (a map, or U3_2/W3_2.values). */
class ModelProperty internal constructor(private val key: String) : (Any?) -> Any? {
    /**
     * Reads the map entry named after the holding object rather than a field of the owner, as a
     * Kotlin property reference would; an owner of any other type gives null.
     */
    override fun invoke(owner: Any?): Any? = when (owner) {
        is Map<*, *> -> owner[key]
        is s7.U3_2 -> owner.values[key]
        is s7.W3_2 -> owner.values[key]
        else -> null
    }
}

/** Merges two custom-property holders: the new one when it differs, else null. */
object e1_2 {
    @JvmField
    val a: (X2_2, X2_2) -> Any? = { old, new -> if (old.a == new.a) null else v4_2(new.a) }
}

/** Merges two player-event batches: the new one when it differs, else null. */
object K0_2 {
    @JvmField
    val a: (z3_2, z3_2) -> Any? = { old, new -> if (old.a == new.a) null else K4_2(new.a) }
}

object A0_2 { @JvmField val b = ModelProperty("A0_2") }
object B0_2 { @JvmField val b = ModelProperty("B0_2") }
object C0_2 { @JvmField val b = ModelProperty("C0_2") }
object D0_2 { @JvmField val b = ModelProperty("D0_2") }
object E0 { @JvmField val b = ModelProperty("E0") }
object F0 { @JvmField val b = ModelProperty("F0") }
object G0_2 { @JvmField val b = ModelProperty("G0_2") }
object H0 { @JvmField val b = ModelProperty("H0") }
object I0_2 { @JvmField val b = ModelProperty("I0_2") }
object J0_2 { @JvmField val b = ModelProperty("J0_2") }
object L0_2 { @JvmField val b = ModelProperty("L0_2") }
object M0_2 { @JvmField val b = ModelProperty("M0_2") }
object N0_2 { @JvmField val b = ModelProperty("N0_2") }
object O0_2 { @JvmField val b = ModelProperty("O0_2") }
object P0_2 { @JvmField val b = ModelProperty("P0_2") }
object Q0_2 { @JvmField val b = ModelProperty("Q0_2") }
object R0_2 { @JvmField val b = ModelProperty("R0_2") }
object S0_2 { @JvmField val b = ModelProperty("S0_2") }
object T0_2 { @JvmField val b = ModelProperty("T0_2") }
object U0_2 { @JvmField val b = ModelProperty("U0_2") }
object U_2 { @JvmField val b = ModelProperty("U_2") }
object V0 { @JvmField val b = ModelProperty("V0") }
object V_2 { @JvmField val b = ModelProperty("V_2") }
object W0_2 { @JvmField val b = ModelProperty("W0_2") }
object W_2 { @JvmField val b = ModelProperty("W_2") }
object X0_2 { @JvmField val b = ModelProperty("X0_2") }
object X_2 { @JvmField val b = ModelProperty("X_2") }
object Y0_2 { @JvmField val b = ModelProperty("Y0_2") }
object Y_2 { @JvmField val b = ModelProperty("Y_2") }
object Z0_2 { @JvmField val b = ModelProperty("Z0_2") }
object Z_2 { @JvmField val b = ModelProperty("Z_2") }
object a0_2 { @JvmField val b = ModelProperty("a0_2") }
object a1 { @JvmField val b = ModelProperty("a1") }
object b0_2 { @JvmField val b = ModelProperty("b0_2") }
object b1 { @JvmField val b = ModelProperty("b1") }
object c0_2 { @JvmField val b = ModelProperty("c0_2") }
object c1_2 { @JvmField val b = ModelProperty("c1_2") }
object d0_2 { @JvmField val b = ModelProperty("d0_2") }
object d1_2 { @JvmField val b = ModelProperty("d1_2") }
object e0_2 { @JvmField val b = ModelProperty("e0_2") }
object f0 { @JvmField val b = ModelProperty("f0") }
object f1 { @JvmField val b = ModelProperty("f1") }
object g0_2 { @JvmField val b = ModelProperty("g0_2") }
object g1_2 { @JvmField val b = ModelProperty("g1_2") }
object h0_2 { @JvmField val b = ModelProperty("h0_2") }
object h1 { @JvmField val b = ModelProperty("h1") }
object i0_2 { @JvmField val b = ModelProperty("i0_2") }
object i1_2 { @JvmField val b = ModelProperty("i1_2") }
object j0_2 { @JvmField val b = ModelProperty("j0_2") }
object j1_2 { @JvmField val b = ModelProperty("j1_2") }
object k0_2 { @JvmField val b = ModelProperty("k0_2") }
object k1_2 { @JvmField val b = ModelProperty("k1_2") }
object l0_2 { @JvmField val b = ModelProperty("l0_2") }
object m0_2 { @JvmField val b = ModelProperty("m0_2") }
object n0_2 { @JvmField val b = ModelProperty("n0_2") }
object o0_2 { @JvmField val b = ModelProperty("o0_2") }
object p0_2 { @JvmField val b = ModelProperty("p0_2") }
object q0_2 { @JvmField val b = ModelProperty("q0_2") }
object r0_2 { @JvmField val b = ModelProperty("r0_2") }
object s0_2 { @JvmField val b = ModelProperty("s0_2") }
object t0_2 { @JvmField val b = ModelProperty("t0_2") }
object u0_2 { @JvmField val b = ModelProperty("u0_2") }
object v0_2 { @JvmField val b = ModelProperty("v0_2") }
object w0_2 { @JvmField val b = ModelProperty("w0_2") }
object w_2 { @JvmField val b = ModelProperty("w_2") }
object x0_2 { @JvmField val b = ModelProperty("x0_2") }
object x_2 { @JvmField val b = ModelProperty("x_2") }
object y0_2 { @JvmField val b = ModelProperty("y0_2") }
object z0_2 { @JvmField val b = ModelProperty("z0_2") }

// Stand-in for androidx.fragment.app.n_2, the special-effects info under its R8 name: a the operation, o whether it is a pop.
package androidx.fragment.app

class n_2(@JvmField val a: C0_2, @JvmField val o: Boolean)

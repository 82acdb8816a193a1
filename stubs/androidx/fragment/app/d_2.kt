// Stand-in for androidx.fragment.app.d_2, an animation effect under its R8 name: c its info (c.a the operation).
package androidx.fragment.app

class d_2(@JvmField val c: n_2)

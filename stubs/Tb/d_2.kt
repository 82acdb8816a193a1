// Stand-in for Tb.d_2, Firebase's JSON data encoder config (R8 name): a the object encoders by class, b the value
// encoders, c the fallback encoder, d whether nulls are left out.
package Tb

class d_2(@JvmField val a: Map<Class<*>, Any?>, @JvmField val b: Map<Class<*>, Any?>, @JvmField val c: Any?, @JvmField val d: Boolean)

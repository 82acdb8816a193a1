// Stand-in for tb.a_2, Firebase App Check's Play Integrity challenge (R8 name): a the nonce.
package tb

class a_2(@JvmField val a: String)

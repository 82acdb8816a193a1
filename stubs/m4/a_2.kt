// Stand-in for m4.a_2, CleverTap's (R8-named) bitmap download request: a the URL.
package m4

class a_2(@JvmField val a: String?)

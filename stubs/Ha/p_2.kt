// Stand-in for Ha.p_2, an R8-named provider holder: a the value its provider wraps.
package Ha

class p_2(@JvmField val a: Any?)

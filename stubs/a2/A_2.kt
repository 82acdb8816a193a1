// Stand-in for media3's MediaLoadData (R8 name): the loaded data's type.
package a2

class A_2(@JvmField val a: Int)

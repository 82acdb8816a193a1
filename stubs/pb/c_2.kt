// Stand-in for pb.c_2, Firebase App Check's R8-named token result: the token and the error, if any.
package pb

class c_2(@JvmField val token: String, @JvmField val error: Exception?)

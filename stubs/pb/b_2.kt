// Stand-in for pb.b_2, Firebase App Check's R8-named default token (a the token string), built from a response.
package pb

class b_2(@JvmField val a: String) {
    companion object {
        @JvmStatic
        fun a(response: a_2): b_2 = b_2(response.token)
    }
}

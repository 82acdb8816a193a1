// Stand-in for N9.f_2, reCAPTCHA's Play services client (R8 name): m() its connected service.
package N9

class f_2(private val service: c_2) {
    fun m(): Any = service
}

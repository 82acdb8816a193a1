// Stand-in for m4.f_2, CleverTap's (R8-named) bitmap download request handler: k() handles a request.
package m4

interface f_2 {
    fun k(request: a_2): T4.e_2
}

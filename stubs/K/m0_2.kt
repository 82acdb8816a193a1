// Stand-in for K.m0_2, datatransport's retry-able send function (R8 name): sends a request, gives the response.
package K

interface m0_2 {
    fun f(request: b5.b_2): K_2
}

// Stand-in for b5.b_2, an R8-named use-case target: K() runs a request and gives its result.
package b5

interface b_2 {
    suspend fun K(request: ge.e_2): Result<Any?>
}

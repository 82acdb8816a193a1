// Stand-in for Z0.a_2, the R8-named continuation of a restore-credential request: handed its result.
package Z0

fun interface a_2 {
    fun a(result: Any?)
}

// Stand-in for gf.c_2, the R8 name of a pigeon reply callback: invoke(result).
package gf

interface c_2 {
    fun invoke(result: Result<Any?>)
}

// Stand-in for s.a_2, androidx.arch's R8-named Function: maps an input to an output.
package s

interface a_2 {
    fun apply_2(input: Any?): Any?
}

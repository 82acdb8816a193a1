// Stand-in for b3.b_2, androidx.profileinstaller's DiagnosticsCallback under its R8 name.
package b3

interface b_2 {
    fun c()

    fun i(code: Int, data: Any?)
}

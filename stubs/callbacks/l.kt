// Stand-in for callbacks.l, an R8-named task callback: success(value) or a(error).
package callbacks

interface l {
    fun success(value: Any?)

    fun a(error: Exception?)
}

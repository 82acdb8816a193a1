// Stand-in for channels.ResultCallback, a Flutter method result (renamed) as the error replies call it.
package channels

interface ResultCallback {
    fun error(code: String?, message: String?, details: Any?)
}

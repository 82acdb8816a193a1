// Stand-in for a renamed Flutter pigeon reply callback: told the outcome of a call.
package tracking

fun interface ResultCallback {
    fun invoke(result: Result<Unit>)
}

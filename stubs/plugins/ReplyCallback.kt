// Stand-in for plugins.ReplyCallback, a pigeon reply callback (Kotlin (Result) -> Unit, renamed).
package plugins

fun interface ReplyCallback {
    fun invoke(result: Result<Any?>)
}

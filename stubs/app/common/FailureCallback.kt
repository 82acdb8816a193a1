// Stand-in for app.common.FailureCallback, a renamed CleverTap callback: hands a failed download's results on.
package app.common

class FailureCallback(private val scheduler: Any, private val callback: (Any?) -> Unit) : (Any?) -> Any? {
    override fun invoke(results: Any?) = callback(results)
}

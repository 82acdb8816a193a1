// Stand-in for replies.DefaultReply, a webview_flutter proxy's empty completion (an R8-merged lambda; kind tells which):
// keeps the last reply it was given.
package replies

class DefaultReply(@JvmField val kind: Int) : (Any?) -> Unit {
    @JvmField var last: Any? = null
    override fun invoke(reply: Any?) {
        last = reply
    }
}

// Stand-in for app.logmessages.CopyMessages, an R8-merged message supplier of Datadog's byte-array copy
// (27: the destination is too small, 28: the source is shorter than the length).
package app.logmessages

import functions.Invokable

class CopyMessages(private val id: Int) : Invokable {
    override fun invoke(): Any? = when (id) {
        27 -> "Cannot copy bytes: offset plus length exceeds the destination size"
        else -> "Cannot copy bytes: length exceeds the source size"
    }
}

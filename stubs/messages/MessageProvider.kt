// Stand-in for messages.MessageProvider, an R8-merged message supplier of Datadog's RUM (index tells which message).
package messages

class MessageProvider(@JvmField val index: Int) : () -> String {
    override fun invoke(): String = when (index) {
        4 -> "Unable to attach the frame metrics listener: the window is not hardware accelerated."
        5 -> "Unable to attach the frame metrics listener to the window."
        else -> "RUM message $index"
    }
}

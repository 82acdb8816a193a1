// Stand-in for the R8-merged message lambdas of Datadog's TLV file reader and writer (renamed): kind picks the message.
package messages

import functions.Invokable

class MessageSupplier(private val kind: Int) : Invokable {
    override fun invoke(): Any? = when (kind) {
        2 -> "Unexpected block types in the stored data."
        5 -> "Unable to write data to file."
        28 -> "Data length exceeds the bytes left in the file."
        29 -> "Block header is truncated."
        else -> "Message $kind"
    }
}

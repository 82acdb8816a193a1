// Stand-in for the TLV reader's unknown-type message lambda (renamed).
package tlv

import functions.Invokable

class UnknownTypeMessage(private val kind: Int) : Invokable {
    override fun invoke(): Any? = "Unknown TLV block type."
}

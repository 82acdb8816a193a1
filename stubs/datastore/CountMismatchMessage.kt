// Stand-in for the TLV reader's block-count message lambda (renamed).
package datastore

import functions.Invokable

class CountMismatchMessage(private val count: Int, private val expected: Int) : Invokable {
    override fun invoke(): Any? = "Expected $expected blocks but read $count."
}

// Stand-in for attributes.AttributeReceiver, a renamed receiver of string attributes (span/log tags).
package attributes

interface AttributeReceiver {
    fun set(key: String, value: String)
}

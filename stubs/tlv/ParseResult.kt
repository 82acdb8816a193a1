// Stand-in for the TLV reader's parse step result (renamed): the value read and the offset after it.
package tlv

class ParseResult(@JvmField val value: Any, @JvmField val nextOffset: Int)

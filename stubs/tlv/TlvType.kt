// Stand-in for Datadog's TLV block type (renamed): each type's 2-byte code, the types by code, and how many there are.
package tlv

import unsigned.UShortBox

enum class TlvType(@JvmField val code: Short) {
    VERSION_CODE(0),
    DATA(1);

    class Entries(private val items: List<TlvType>) {
        fun getSize(): Int = items.size
    }

    companion object {
        @JvmField val BY_CODE: Map<UShortBox, TlvType> = entries.associateBy { UShortBox(it.code) }

        @JvmField val ENTRIES = Entries(entries)
    }
}

package util.charrange

class CharRangeImpl(start: Char, endInclusive: Char) : CharInterval(start, endInclusive) {

    /**
     * All empty ranges are equal whatever their bounds.
     */
    override fun equals(other: Any?): Boolean =
        other is CharRangeImpl && (start > endInclusive && other.start > other.endInclusive ||
                start == other.start && endInclusive == other.endInclusive)

    /**
     * Empty ranges share -1, which matches equals; 'a'..'b' hashes to 31*97+98 = 3105.
     */
    override fun hashCode(): Int =
        if (start > endInclusive) -1 else (31 * start.code + endInclusive.code)

    override fun toString(): String = "$start..$endInclusive"

    companion object {
        init {
            // An empty range (start after end), built at class load and not kept
            CharRangeImpl('\u0001', '\u0000')
        }
    }
}

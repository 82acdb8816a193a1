package util.charrange

import java.util.NoSuchElementException

class CharProgressionIterator(
    start: Char,
    endInclusive: Char,
    private val step: Int
) : Iterator<Char> {

    private val end: Int = endInclusive.code
    /**
     * An empty progression starts at end with nothing left, so next() throws at once.
     */
    private var hasRemaining: Boolean = if (step > 0) start <= endInclusive else start >= endInclusive
    private var nextValue: Int = if (hasRemaining) start.code else end

    override fun hasNext(): Boolean = hasRemaining

    override fun next(): Char {
        val currentValue = nextValue
        // Stops only when end is hit exactly: 'a'..'e' step 2 gives a, c, e.
        if (currentValue == end) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        } else {
            nextValue += step
        }
        return currentValue.toChar()
    }
}

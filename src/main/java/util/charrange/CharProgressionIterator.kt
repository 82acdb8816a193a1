package util.charrange

import java.util.NoSuchElementException

class CharProgressionIterator(
    start: Char,
    endInclusive: Char,
    private val step: Int
) : Iterator<Char> {

    // The progression's last element: the end value itself only when the step lands on it.
    private val end: Int = if (step > 0) endInclusive.code - Math.floorMod(endInclusive.code - start.code, step)
        else endInclusive.code + Math.floorMod(start.code - endInclusive.code, -step)
    /**
     * An empty progression starts at end with nothing left, so next() throws at once.
     */
    private var hasRemaining: Boolean = if (step > 0) start <= endInclusive else start >= endInclusive
    private var nextValue: Int = if (hasRemaining) start.code else end

    override fun hasNext(): Boolean = hasRemaining

    override fun next(): Char {
        val currentValue = nextValue
        // Stops at the last element: 'a'..'e' step 2 gives a, c, e and 'a'..'d' step 2 gives a, c.
        if (currentValue == end) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        } else {
            nextValue += step
        }
        return currentValue.toChar()
    }
}

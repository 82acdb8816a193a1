/*
 * Checks where CharProgressionIterator stops and that an empty range yields nothing.
 */
package util.charrange

import org.junit.Assert.assertEquals
import org.junit.Test

class CharProgressionIteratorTest {
    private fun all(start: Char, end: Char, step: Int): List<Char> =
        CharProgressionIterator(start, end, step).asSequence().take(10).toList()

    @Test
    fun stepThatSkipsTheEndStopsAtTheLastElement() {
        assertEquals(listOf('a', 'c'), all('a', 'd', 2))
        assertEquals(listOf('a', 'c', 'e'), all('a', 'e', 2))
        assertEquals(listOf('f', 'c'), all('f', 'a', -3))
    }

    @Test
    fun emptyProgressionHasNothing() {
        assertEquals(emptyList<Char>(), all('d', 'a', 1))
    }
}

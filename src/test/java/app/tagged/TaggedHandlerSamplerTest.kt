/*
 * Checks TaggedHandler's percentage sampling. The rate is clamped into 0 to 100, and
 * matchesPercent keeps an id when its scrambled hash falls below the share of the hash range that
 * the rate selects.
 */
package app.tagged

import hashing.IdHashFunction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resolve.ResolveLambda

@RunWith(RobolectricTestRunner::class)
class TaggedHandlerSamplerTest {
    private val hash = IdHashFunction { ResolveLambda((it as Long)) }

    @Test
    fun ratesOutsideZeroToHundredAreClampedBeforeSampling() {
        assertEquals(0f, TaggedHandler(hash, -5f).getClampedPercent())
        // At 0 percent even id 1, which passes at 50 percent, is dropped; at 100 percent it is
        // kept.
        assertFalse(TaggedHandler(hash, -5f).matchesPercent(1L))
        assertEquals(100f, TaggedHandler(hash, 150f).getClampedPercent())
        assertTrue(TaggedHandler(hash, 150f).matchesPercent(1L))
    }

    @Test
    fun aPartialRateKeepsItemsWhoseScrambledHashFallsBelowTheThreshold() {
        val sampler = TaggedHandler(hash, 50f)
        // 1 * 1111111111111111111 is below half of 2^64; 9 * 1111111111111111111 wraps to above it.
        assertTrue(sampler.matchesPercent(1L))
        assertFalse(sampler.matchesPercent(9L))
    }
}

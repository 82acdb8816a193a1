// Stand-in for Kotlin's boxed UShort (renamed): a 16-bit value compared by value, used as a map key.
package unsigned

data class UShortBox(@JvmField val value: Short)

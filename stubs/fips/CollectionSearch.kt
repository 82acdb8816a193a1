// Stand-in for Tink's FIPS check (renamed): whether an algorithm may be used (no FIPS-only mode here).
package fips

object CollectionSearch {
    @JvmStatic
    fun isCompatible(mode: Int): Boolean = true
}

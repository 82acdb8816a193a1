// Stand-in for javax.inject.Provider (renamed).
package inject

interface Provider {
    fun get(): Any?
}

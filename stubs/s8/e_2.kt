// Stand-in for s8.e_2, an R8-named ID3 frame predicate.
package s8

interface e_2 {
    fun e(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean
}

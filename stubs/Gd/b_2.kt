// Stand-in for Gd.b_2, an R8-named state holder: E() sets its state code.
package Gd

class b_2 {
    @Volatile @JvmField var state = 0

    fun E(code: Int) {
        state = code
    }
}

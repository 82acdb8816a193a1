// Stand-in for S9.x0_2, the measurement consent parser (R8 name): e() reads a status from its one-character code.
package S9

object x0_2 {
    @JvmStatic
    fun e(code: Char): u0_2 = when (code) {
        '+' -> u0_2.POLICY
        '0' -> u0_2.DENIED
        '1' -> u0_2.GRANTED
        else -> u0_2.UNINITIALIZED
    }
}

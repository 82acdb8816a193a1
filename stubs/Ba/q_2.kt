// Stand-in for Ba.q_2, Kotlin's NoWhenBranchMatchedException under its R8 name (the char is R8's constructor marker).
package Ba

class q_2(marker: Char, kind: Int) : RuntimeException("No when branch matched")

// Stand-in for A6.e_2, an R8-named Kotlin lambda wrapper handed a task's success value.
package A6

class e_2(private val block: (Any?) -> Unit) {
    fun invoke(value: Any?) = block(value)
}

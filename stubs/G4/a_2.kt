// Stand-in for G4.a_2, an R8-named Kotlin Function1 wrapper.
package G4

class a_2(private val block: (Any?) -> Any?) {
    fun invoke(value: Any?): Any? = block(value)
}

// Stand-in for e2.s_2, a component registrar under its R8 name: the components it offers by name.
package e2

interface s_2 {
    fun n(): Map<String, Any>
}

// Stand-in for an R8 enum-name helper (renamed): a state's name.
package states

object StateNames {
    @JvmStatic
    fun nameOf(state: Any?): String = (state as? Enum<*>)?.name ?: state.toString()
}

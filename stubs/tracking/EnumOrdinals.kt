// Stand-in for an R8 enum switch map (renamed): a state's ordinal (an Int state is its own ordinal).
package tracking

object EnumOrdinals {
    @JvmStatic
    fun ordinal(state: Any?): Int = (state as? Enum<*>)?.ordinal ?: state as Int
}

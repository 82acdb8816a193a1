// Stand-in for E7.p_2, the RUM model converters (R8 name): D and E give the value a model part holds.
package E7

object p_2 {
    @JvmStatic
    fun D(value: s7.m3_2): Any? = value.a

    @JvmStatic
    fun E(value: Any?): Any? = if (value is s7.T3_2) value.a else value
}

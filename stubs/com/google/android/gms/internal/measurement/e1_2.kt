// Stand-in for Play measurement's flag factory (R8 name): a holds the factory; f/h/b make a Long, String or Boolean flag by name with its default; a flag's get() is its default.
package com.google.android.gms.internal.measurement

object e1_2 {
    class Flag(val name: String, private val default: Any) {
        fun get(): Any = default
    }

    class Factory {
        fun f(default: Long, name: String, index: Int): Flag = Flag(name, default)

        fun h(index: Int, name: String, default: String): Flag = Flag(name, default)

        fun b(index: Int, name: String, default: Boolean): Flag = Flag(name, default)
    }

    @JvmField
    val a = Factory()
}

// Stand-in for fg.g_2, an R8-named class whose e(Int) takes an int value; it keeps the last one.
package fg

class g_2 {
    var last: Int? = null
        private set

    fun e(value: Int) {
        last = value
    }
}

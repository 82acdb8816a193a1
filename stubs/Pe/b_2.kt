// Stand-in for Pe.b_2, the R8 name of javax.inject.Provider: get() the value.
package Pe

interface b_2<T> {
    fun get(): T
}

// Stand-in for H1.t_2, the R8 name of media3's ListenerSet.Event.
package H1

interface t_2<T> {
    fun invoke(listener: T)
}

// Stand-in for state.StateProvider, a renamed library interface that reports its current state.
package state

interface StateProvider {
    fun currentState(): Enum<*>
}

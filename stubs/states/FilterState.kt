// Stand-in for states.*, a renamed filter result: matched with a value, or unmatched.
package states

open class FilterState

class MatchedState(@JvmField val value: Any?) : FilterState()

object UnmatchedState : FilterState()

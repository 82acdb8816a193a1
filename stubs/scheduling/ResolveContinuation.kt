// Stand-in for scheduling.ResolveContinuation, a renamed library continuation: the work to run when it is resolved.
package scheduling

class ResolveContinuation(@JvmField val work: () -> Unit) {
    @JvmField var resolved: Boolean = false
}

// Stand-in for tasks.TaskOne, a renamed task object of a library whose state the code sets.
package tasks

class TaskOne {
    @JvmField var state: Int = -1

    fun setState(state: Int) {
        this.state = state
    }
}

// Stand-in for tasks.TaskThree, a renamed task object of a library whose state the code sets.
package tasks

class TaskThree {
    @JvmField var state: Int = -1

    fun setState(state: Int) {
        this.state = state
    }
}

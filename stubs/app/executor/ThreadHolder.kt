// Stand-in for a renamed executor task wrapper: the id of the thread running it.
package app.executor

class ThreadHolder {
    @JvmField
    var threadId: Long = 0
}

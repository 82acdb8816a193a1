// Stand-in for app.taskparams.TaskParams, a renamed SQLite open-helper configuration: context, name, callback policy
// and two options.
package app.taskparams

class TaskParams(
    @JvmField val context: Any?,
    @JvmField val name: Any?,
    @JvmField val policy: Any?,
    @JvmField val firstOption: Boolean,
    @JvmField val secondOption: Boolean,
)

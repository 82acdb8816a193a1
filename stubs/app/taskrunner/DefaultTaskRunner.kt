// Stand-in for app.taskrunner.DefaultTaskRunner, a renamed framework SQLite open helper: holds what it is built with.
package app.taskrunner

import android.content.Context
import app.taskpolicy.TaskPolicy
import app.tasks.TaskRunner

class DefaultTaskRunner(
    @JvmField val context: Context,
    @JvmField val name: String,
    @JvmField val policy: TaskPolicy,
    @JvmField val firstOption: Boolean,
    @JvmField val secondOption: Boolean,
) : TaskRunner

// Stand-in for app.tasks.ServiceFactory, a renamed SQLite open-helper factory interface (the overrides ServiceHub gives).
package app.tasks

import app.device.DefaultHelper
import app.taskparams.TaskParams

interface ServiceFactory {
    fun createTaskRunner(taskParams: TaskParams): TaskRunner
    fun createDefaultHelper(): DefaultHelper
}

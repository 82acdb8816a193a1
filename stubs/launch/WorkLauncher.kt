// Stand-in for WorkManager's WorkLauncherImpl (renamed): the processor it starts work on.
package launch

import work.WorkProcessor

class WorkLauncher(@JvmField val processor: WorkProcessor)

// Stand-in for app.jobs.RootJob, the renamed parent job of a coroutine scope.
package app.jobs

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

class RootJob : CompletableJob by Job()

// Stand-in for hg.F0, kotlinx.coroutines' SupervisorJob() under its R8 name.
package hg

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

fun F0(): CompletableJob = SupervisorJob()

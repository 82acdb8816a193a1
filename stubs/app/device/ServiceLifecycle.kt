// Stand-in for app.device.ServiceLifecycle, a renamed library lifecycle interface (the overrides ServiceHub gives).
package app.device

import android.content.Context

interface ServiceLifecycle {
    fun onStart()
    fun attachContext(context: Context)
    fun onStop()
}

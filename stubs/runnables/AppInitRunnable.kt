// Stand-in for runnables.AppInitRunnable (a Firebase Core plugin lambda): answers the initialized app's name and options.
package runnables

import appcore.AppInstance
import com.google.android.gms.tasks.TaskCompletionSource
import coreplugin.CoreOptions
import coreplugin.CorePlugin
import coreplugin.InitializeResult

class AppInitRunnable(
    @JvmField val plugin: CorePlugin, @JvmField val app: AppInstance,
    @JvmField val tcs: TaskCompletionSource<InitializeResult?>
) : Runnable {
    override fun run() {
        val o = app.options
        tcs.setResult(InitializeResult(app.name, CoreOptions(o.apiKey, o.appId, o.databaseUrl, o.trackingId,
            o.senderId, o.storageBucket, o.clientId, o.projectId, CorePlugin.customAuthDomains[app.name])))
    }
}

// Stand-in for app measurement's service (renamed): its user-property store, stored consent and default
// parameters per app id, and app instance ids; logs to android.util.Log.
package app.profile.diff

import android.os.Bundle
import android.util.Log
import com.google.android.gms.measurement.internal.zzr
import java.util.UUID

class ProfileManager {
    @JvmField var store: ProfileRecord? = null
    @JvmField val consents = HashMap<String, String?>()
    @JvmField val bundles = HashMap<String, Bundle>()
    private val instanceIds = HashMap<String, String>()

    class App(private val id: String) {
        fun getAppInstanceId(): String = id
    }

    class Log2 {
        class Channel {
            fun log(message: String) {
                Log.v("FA", message)
            }
        }

        @JvmField val channel = Channel()
    }

    private val log = Log2()

    fun getLog(): Log2 = log

    @Synchronized
    fun ensureReady() {
        if (store == null) store = ProfileRecord()
    }

    fun loadBundle(appId: String?): Bundle = synchronized(bundles) { Bundle(bundles[appId] ?: Bundle()) }

    fun getConsentSettings(appId: String): ConsentSettings = ConsentSettings.parse(100, synchronized(consents) { consents[appId] })

    fun resolveApp(request: zzr): App = synchronized(instanceIds) {
        App(instanceIds.getOrPut(request.a ?: "") { UUID.randomUUID().toString() })
    }

    companion object {
        @JvmStatic
        fun requireInitialized(record: ProfileRecord?) {
            if (record == null) throw IllegalStateException("Component not created")
        }
    }
}

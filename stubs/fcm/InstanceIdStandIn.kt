// Stand-in for Google Play services' instance-ID service, the device side of Firebase Cloud Messaging's
// registration (a Google server and a device service that can't be had here). InstanceIdRegistrar is listed in the
// manifest's ComponentDiscoveryService, so FirebaseMessaging takes its tokens from it: a registration token is made
// once per install and kept in the app's preferences until it is deleted; each new token goes to the listeners.
package fcm

import android.content.Context
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class InstanceIdStandIn(private val context: Context) : FirebaseInstanceIdInternal {
    private val listeners = CopyOnWriteArrayList<FirebaseInstanceIdInternal.NewTokenListener>()
    private val prefs get() = context.getSharedPreferences("fcm_instance_id", Context.MODE_PRIVATE)

    @Synchronized
    override fun getId(): String = prefs.getString("id", null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString("id", it).apply() }

    @Synchronized
    override fun getToken(): String = prefs.getString("token", null) ?: run {
        val secret = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val token = id + ":" + Base64.encodeToString(secret, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        prefs.edit().putString("token", token).apply()
        listeners.forEach { it.onNewToken(token) }
        token
    }

    override fun getTokenTask(): Task<String> = Tasks.forResult(token)

    @Synchronized
    override fun deleteToken(senderId: String, scope: String) {
        prefs.edit().remove("token").apply()
    }

    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {
        listeners.add(listener)
    }
}

class InstanceIdRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInstanceIdInternal::class.java)
            .add(Dependency.required(Context::class.java))
            .factory { InstanceIdStandIn(it.get(Context::class.java)) }
            .build()
    )
}

package session

import android.content.Context
import api.request.KeystorePreferenceStore
import device.GsonHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The login SDK's signed-in session: saved in secure storage with the backend state it belongs to.
 * Listeners (the session refresh) hear of each session saved.
 */
object SessionManager {
    val store = Store()

    class Store {
        var secureStorage: KeystorePreferenceStore? = null
            private set

        /** The backend state the saved session was made under. */
        @Volatile
        var state: String = ""

        private val listeners = CopyOnWriteArrayList<() -> Unit>()

        /** Opens secure storage; without an AndroidKeyStore no session is kept. */
        fun attach(context: Context) {
            if (secureStorage == null) secureStorage = runCatching { KeystorePreferenceStore(context.applicationContext) }.getOrNull()
        }

        fun setSessionInfo(info: NorsaNorInfo) {
            secureStorage?.putString(SESSION_KEY, GsonHolder.gson.toJson(info))
        }

        fun getSessionInfo(): NorsaNorInfo? =
            secureStorage?.getValue(SESSION_KEY)?.takeIf { it.isNotEmpty() }?.let { GsonHolder.gson.fromJson(it, NorsaNorInfo::class.java) }

        fun addListener(listener: () -> Unit) {
            listeners.add(listener)
        }

        fun notifySessionChanged() = listeners.forEach { it() }
    }

    private const val SESSION_KEY = "prirador_session_info"
}

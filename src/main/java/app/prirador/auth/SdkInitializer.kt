package app.prirador.auth

import android.content.Context
import kotlinx.coroutines.sync.Mutex
import org.json.JSONException
import be.prirador.SdkContext
import session.SessionManager
import storage.PlainStorage
import java.lang.ref.WeakReference

/**
 * Holds the SDK-wide shared state. [initialize] sets it up once; later calls
 * only update the app ID.
 */
object SdkInitializer {

    internal val appInfoHolder = DeviceInfoHolder()

    private lateinit var appId: String

    /** Returns the app ID passed to [initialize]. */
    fun getAppId(): String = appId

    /** Returns the host app's package name (from the app-info JSON). */
    @Throws(JSONException::class)
    fun getPackageName(): String = appInfoHolder.appInfo.getString("packageName")

    /**
     * Returns the second element of the session credentials pair.
     */
    fun getClientId(): String =
        SdkContext.instance.sessionInfo.credentials.second

    /** Non-null after [initialize] returns. */
    var storage: PlainStorage? = null
        private set

    val plainStorage: PlainStorage get() = storage!!

    private var contextRef: WeakReference<Context> = WeakReference(null)

    private val mutex = Mutex()

    suspend fun initialize(context: Context, appId: String) {
        // The app ID is replaced on every call, even after initialization has completed.
        this.appId = appId

        // Fast path without the mutex. The check is repeated after locking, so concurrent callers
        // set up storage only once.
        if (initialized) return
        mutex.lock()
        try {
            if (initialized) return
            val plainStorage = PlainStorage()
            plainStorage.sharedPreferences =
                context.getSharedPreferences("prirador_longclaw_plain_storage", Context.MODE_PRIVATE)
            storage = plainStorage
            appInfoHolder.initialize(context)
            SessionManager.store.attach(context)
            // Held weakly so a Context such as an Activity is not kept alive by this object.
            contextRef = WeakReference(context)
            // Set last, so a failure in any step above leaves it false and the next call starts
            // over.
            initialized = true
        } finally {
            mutex.unlock()
        }
    }

    /** True after the first successful [initialize] call. */
    @Volatile
    var initialized: Boolean = false
        private set
}

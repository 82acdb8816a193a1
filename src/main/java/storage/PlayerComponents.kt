package storage

import android.content.Context
import android.util.Base64
import api.request.KeystorePreferenceStore
import device.GsonHolder.gson
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.json.JSONObject
import pinning.HexCodec
import prirador.network.SessionApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import session.AuthenticateSessionResponse
import session.NorsaNorInfo
import session.SessionPoller

/**
 * The login SDK's signed-in session: saved in secure storage with the backend state it belongs to,
 * and the session API it is refreshed with. Listeners hear of each session saved; the first one
 * starts the [SessionPoller] that keeps the session's JWT fresh, once per process.
 */
class PlayerComponents {
    var secureStorage: KeystorePreferenceStore? = null
        private set

    /** The backend state the saved session was made under. */
    @Volatile
    var state: String = ""

    private val listeners = CopyOnWriteArrayList<() -> Unit>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var poller: Job? = null

    val policyRepository: Lazy<SessionRepository> = lazy {
        SessionRepository(
            Retrofit.Builder()
                .baseUrl(HexCodec.apiBaseUrl())
                .client(OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(SessionApi::class.java)
        )
    }

    init {
        addListener(::startPolling)
    }

    /** Opens secure storage; without an AndroidKeyStore no session is kept. */
    fun attach(context: Context) {
        if (secureStorage == null) secureStorage = runCatching { KeystorePreferenceStore(context.applicationContext) }.getOrNull()
    }

    fun getSessionInfo(): NorsaNorInfo? =
        secureStorage?.getValue(SESSION_KEY)?.takeIf { it.isNotEmpty() }?.let { gson.fromJson(it, NorsaNorInfo::class.java) }

    fun saveSessionInfo(info: NorsaNorInfo) {
        secureStorage?.putString(SESSION_KEY, gson.toJson(info))
    }

    fun setSessionInfo(info: NorsaNorInfo) = saveSessionInfo(info)

    fun buildHeaders(): Map<String, String> = mapOf("Accept" to "application/json")

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun notifySessionChanged() = listeners.forEach { it() }

    @Synchronized
    private fun startPolling() {
        if (poller?.isActive == true) return
        poller = scope.launch { SessionPoller(this@PlayerComponents).pollSession() }
    }

    /** The session API's authenticate call, its answer as a Result. */
    class SessionRepository internal constructor(private val api: SessionApi) {
        suspend fun fetchPoliciesGrouped(headers: Map<String, String>, body: Map<String, String>): Result<AuthenticateSessionResponse> =
            runCatching {
                val response = api.authenticateSession(headers, body)
                response.body() ?: throw IllegalStateException("authenticate answered ${response.code()}")
            }
    }

    companion object {
        private const val SESSION_KEY = "prirador_session_info"

        /** True for a JWT whose payload carries an expiry still in the future. */
        fun isJwtValid(jwt: String): Boolean = runCatching {
            val parts = jwt.split('.')
            if (parts.size != 3) return false
            val claims = JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)))
            claims.getLong("exp") > System.currentTimeMillis() / 1000
        }.getOrDefault(false)
    }
}

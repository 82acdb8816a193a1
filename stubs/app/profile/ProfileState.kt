// Stand-in for CleverTap's per-account core state as its profile switch sees it (renamed): the session, push
// providers, device id, controllers and caches, each holding what the switch resets and sets.
package app.profile

import android.content.Context
import app.network.AdNetwork
import app.push.PushProviders
import com.clevertap.android.sdk.CleverTapInstanceConfig
import java.util.UUID

open class ProfileState(
    @JvmField val context: Context,
    @JvmField val config: CleverTapInstanceConfig,
    @JvmField val pushProviders: PushProviders,
    @JvmField val adNetwork: AdNetwork,
) {
    @JvmField var cachedGuid: String? = null
    @JvmField val sessionHandler = SessionState()
    @JvmField val cacheState = CacheState()
    @JvmField val switchHook = SwitchHook()
    @JvmField val controllerManager = ControllerManager()
    @JvmField val session = SessionState()
    @JvmField val idTracker = HashSet<String>()
    @JvmField val deviceInfo = DeviceIds()
    @JvmField val profileNotifier = ProfileNotifier()
    @JvmField val dataStore = DataStore()
    @JvmField val profileController = ProfileController()
    @JvmField val syncState = SyncState()
    /** The user whose inbox was last fetched. */
    @JvmField var inboxUser: String? = null
    @JvmField var switchCompleted = false

    fun refreshAfterSwitch() {
        profileController.handler.setEnabled(true)
    }

    fun completeSwitch() {
        switchCompleted = true
    }

    class SessionState {
        @JvmField var active = true
        @JvmField var sessionId = 0

        fun setActive(value: Boolean) {
            active = value
        }

        fun resetSession(context: Context) {
            sessionId = 0
        }
    }

    /** Cached values by kind (1 the ARP, 2 the local data). */
    class CacheState {
        @JvmField val values = HashMap<Int, Any?>()

        fun reset(context: Context, kind: Int, value: Any?, clear: Boolean) {
            if (clear) values.remove(kind) else values[kind] = value
        }
    }

    class SwitchHook {
        @JvmField var switches = 0

        fun onSwitch() {
            switches++
        }
    }

    class InAppController(@JvmField val accountId: String) {
        @JvmField val scheduled = ArrayList<Any?>()
    }

    class DisplayUnitController {
        @JvmField val units = ArrayList<Any?>()

        fun reset() = units.clear()
    }

    class ProductSession {
        @JvmField val cache = Cache()
        @JvmField var currentId: String? = null
        @JvmField var appliedId: String? = null

        fun applyId(id: String?) {
            appliedId = id
        }
    }

    class Cache {
        @JvmField val entries = HashMap<String, Any?>()
        @JvmField var size = 0
    }

    class ControllerManager {
        @JvmField var inAppController: InAppController? = null
        @JvmField var pendingController: Any? = null
        @JvmField var displayUnitController: DisplayUnitController? = null
        @JvmField val session = ProductSession()
        @JvmField var controllersSetUp = 0

        fun setUpControllers() {
            controllersSetUp++
        }
    }

    /** The device id, generated as "__g" and 32 hex digits when the app sets none. */
    class DeviceIds {
        private var deviceId: String? = null
        @JvmField var savedId: String? = null
        @JvmField var changes = 0

        fun setDeviceId(id: String) {
            deviceId = id
        }

        fun generateDeviceId() {
            deviceId = "__g" + UUID.randomUUID().toString().replace("-", "")
        }

        fun getDeviceId(): String {
            if (deviceId == null) generateDeviceId()
            return deviceId!!
        }

        fun onDeviceIdChanged() {
            changes++
        }

        fun saveDeviceIds() {
            savedId = deviceId
        }
    }

    class ProfileNotifier {
        @JvmField val initialized = ArrayList<String?>()

        fun notifyProfileInitialized(id: String?) {
            initialized.add(id)
        }
    }

    class DataStore {
        @JvmField val data = HashMap<String, Any?>()

        fun cleanUp() = data.clear()
    }

    class ProfileController {
        @JvmField val handler = Switch()
        @JvmField val profile = HashMap<Any?, Any?>()

        fun initialize() {
            profile.clear()
        }

        fun pushProfile(values: Map<*, *>) {
            profile.putAll(values)
        }
    }

    class Switch {
        @JvmField var enabled = true

        fun setEnabled(value: Boolean) {
            enabled = value
        }
    }

    class SyncState {
        @JvmField val lock = Any()
    }

    companion object {
        /** The new user's id becomes the cached one. */
        @JvmStatic
        fun applyUserSwitch(state: ProfileState) {
            state.cachedGuid = state.deviceInfo.getDeviceId()
        }

        @JvmStatic
        fun reloadAfterSwitch(state: ProfileState) {
            state.dataStore.cleanUp()
        }

        @JvmStatic
        fun finishSwitch(state: ProfileState) {
            state.sessionHandler.setActive(true)
        }
    }
}

/*
 * Holds either device facts for an app context or profile-callback state for a CleverTap config,
 * reusing one set of untyped fields whose meaning depends on which constructor ran. The Context
 * constructor stores build strings directly and wraps the other values in lazy suppliers, which
 * the device getters unwrap on first call. The config constructor stores listener lists, the
 * config and an IdSource. Its session fields start null, are assigned from outside, and are then
 * read by the notify and session methods. Each group of methods works only on instances from its
 * own constructor, because every read casts to the type that constructor stored.
 */
package app.device

import android.content.Context
import android.os.Build
import app.brand.BrandSupplier
import app.bridge.BridgeEvent
import app.bridge.BridgeSession
import app.bridge4.EventEmitter
import app.internal.DeferredAction
import app.profile.EventDispatcher
import app.profile.IdSource
import app.profile.IdValidator
import app.settings.SettingsHolder
import app.tasks.DelayedTask
import app.values.ValueSupplier
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.datadog.android.api.context.DeviceType
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections

/**
 * The fields serve two roles: device information when built from a [Context],
 * and profile callback state when built from a [CleverTapInstanceConfig].
 */
class DeviceInfoImpl : DeviceInfo {
    /**
     * Read by LocaleSupplier as a SettingsConfig to choose between the locale list and the single
     * legacy locale, so it is set before those suppliers can run.
     */
    @JvmField var settings: Any? = null
    @JvmField var deviceTypeLazy: Any? = null
    @JvmField var deviceNameLazy: Any? = null
    @JvmField val localeTagsOrListeners: Any?
    @JvmField var primaryLocaleOrSession: Any? = null
    @JvmField val systemInfoOrConfig: Any?
    @JvmField val brandOrIdSource: Any?
    @JvmField var modelOrSessionRef: Any? = null
    @JvmField var buildIdValue: Any? = null
    @JvmField var osNameOrSession: Any? = null
    @JvmField var osVersionValue: Any? = null
    @JvmField var descriptionLazy: Any? = null
    @JvmField var hardwareInfoOrSessionRef: Any? = null
    @JvmField val displaysOrListeners: Any?
    @JvmField val apiLevelOrListeners: Any?
    @JvmField var ramLazy: Any? = null
    @JvmField var lowRamLazy: Any? = null

    /**
     * Profile state: two listener lists are synchronized wrappers and the first is a plain
     * ArrayList. buildIdValue and osNameOrSession start null, and osNameOrSession must later hold
     * a BridgeSession for notifyProfileInitialized to dispatch.
     */
    constructor(config: CleverTapInstanceConfig, idSource: IdSource) {
        localeTagsOrListeners = ArrayList<Any?>()
        displaysOrListeners = Collections.synchronizedList(ArrayList<Any?>())
        buildIdValue = null
        osNameOrSession = null
        apiLevelOrListeners = Collections.synchronizedList(ArrayList<Any?>())
        systemInfoOrConfig = config
        brandOrIdSource = idSource
    }

    /**
     * Lazy-backed getters compute their value on first call and return the cached value
     * afterwards; the plain getters return what was stored at construction.
     */
    override fun screenCount(): Int? = (displaysOrListeners as Lazy<*>).value as Int?

    override fun osApiLevel(): Int = ((apiLevelOrListeners as Lazy<*>).value as Number).toInt()

    override fun deviceBrand(): String? = (brandOrIdSource as Lazy<*>).value as String?

    override fun localeTags(): List<*>? = (localeTagsOrListeners as Lazy<*>).value as List<*>?

    override fun deviceDescription(): String? = (descriptionLazy as Lazy<*>).value as String?

    override fun hardwareInfo(): String? = (hardwareInfoOrSessionRef as Lazy<*>).value as String?

    override fun systemInfo(): String = (systemInfoOrConfig as Lazy<*>).value as String

    override fun primaryLocaleTag(): String = (primaryLocaleOrSession as Lazy<*>).value as String

    override fun deviceName(): String? = (deviceNameLazy as Lazy<*>).value as String?

    override fun buildId(): String? = buildIdValue as String?

    override fun osName(): String? = osNameOrSession as String?

    override fun lowRamFlag(): Boolean? = (lowRamLazy as Lazy<*>).value as Boolean?

    override fun deviceModel(): String? = modelOrSessionRef as String?

    override fun osVersion(): String? = osVersionValue as String?

    override fun ramMb(): Int? = (ramLazy as Lazy<*>).value as Int?

    override fun deviceType(): DeviceType? = (deviceTypeLazy as Lazy<*>).value as DeviceType?

    fun notifyProfileReady() {
        // Posts the delayed task only while a session is assigned to this field; otherwise the
        // call does nothing.
        if (primaryLocaleOrSession as BridgeSession? != null) {
            EventDispatcher.post(DelayedTask(this, 10))
        }
    }

    /**
     * Returns the referenced session, or null when no reference is set or the session has been
     * collected.
     */
    fun activeSession(): BridgeSession? {
        val ref = hardwareInfoOrSessionRef as WeakReference<*>?
        if (ref != null && ref.get() != null) {
            return (hardwareInfoOrSessionRef as WeakReference<*>).get() as BridgeSession?
        }
        return null
    }

    fun pendingSession(): BridgeSession? {
        val ref = modelOrSessionRef as WeakReference<*>?
        if (ref != null && ref.get() != null) {
            return (modelOrSessionRef as WeakReference<*>).get() as BridgeSession?
        }
        return null
    }

    fun notifyProfileInitialized(idOverride: String?) {
        var id = idOverride
        // With no override, the IdSource supplies the ID; this lookup runs outside the try, so its
        // exceptions reach the caller.
        if (id == null) {
            id = (brandOrIdSource as IdSource).deviceId()
        }
        try {
            if (id != null && osNameOrSession as BridgeSession? != null) {
                // An ID that fails validation is still reported, but as null; any failure in
                // validating or dispatching is swallowed by the catch below.
                val validId = if (!IdValidator.isValid(id)) null else id
                EventEmitter.dispatch(BridgeEvent.CLEVERTAP_PROFILE_DID_INITIALIZE, validId)
            }
        } catch (e: Throwable) {
        }
    }

    constructor(appContext: Context) {
        // Missing build strings become empty strings, so these four plain getters return non-null
        // values; osName is fixed to Android.
        val vendor = Build.BRAND ?: ""
        val model = Build.MODEL ?: ""
        val build = Build.ID
        val os = Build.VERSION.RELEASE
        val defaultSettings = SettingsHolder.current
        val buildId = build ?: ""
        val osVersion = os ?: ""

        settings = defaultSettings
        // PUBLICATION lets racing threads each run a supplier, and all readers then see the first
        // value published; the three stats lazies at the end use the default synchronized mode
        // instead.
        val mode = LazyThreadSafetyMode.PUBLICATION
        deviceTypeLazy = lazy(mode, DeferredAction(29, model, appContext))
        deviceNameLazy = lazy(mode, DeviceInfoSupplier(this, 0))
        localeTagsOrListeners = lazy(mode, LocaleSupplier(appContext, this, 0))
        primaryLocaleOrSession = lazy(mode, LocaleSupplier(appContext, this, 1))
        systemInfoOrConfig = lazy(mode, ValueSupplier(15))
        brandOrIdSource = lazy(mode, BrandSupplier(vendor, 23))

        modelOrSessionRef = model
        buildIdValue = buildId
        osNameOrSession = "Android"
        osVersionValue = osVersion

        descriptionLazy = lazy(mode, DeviceInfoSupplier(this, 1))
        hardwareInfoOrSessionRef = lazy(mode, ValueSupplier(16))
        displaysOrListeners = lazy(mode, DeviceStatsSupplier(0, appContext))
        apiLevelOrListeners = lazy(ValueSupplier(14))
        ramLazy = lazy(DeviceStatsSupplier(1, appContext))
        lowRamLazy = lazy(DeviceStatsSupplier(2, appContext))
    }
}

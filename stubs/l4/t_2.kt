// Stand-in for CleverTap's CleverTapAPI (R8 name; also core.CoreContext): instances by account id, made by x(context,
// config); a_4 the context, b its core state (b the config, x the executors, u the store registry, t the crypt
// handler, m the flags, e the local data store, k the controllers, j the device info, callbackManager the listeners).
package l4

import android.content.Context
import com.clevertap.android.sdk.CleverTapInstanceConfig
import core.CallbackManager
import crypto.Decryptor
import flags.CoreFlags
import logging.Logger2
import stores.SdkReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class t_2(config: CleverTapInstanceConfig, @JvmField val a_4: Context) {
    class CoreState(@JvmField val b: CleverTapInstanceConfig) {
        @JvmField
        val x: f5.b_2 = f5.b_2.a(b)
        @JvmField val callbackManager = CallbackManager()
        @JvmField val u = SdkReference()
        @JvmField val t = Decryptor(b.a)
        @JvmField val m = CoreFlags()
        @JvmField val e = LocalDataStore(b, x)
        @JvmField val k = Controllers()
        @JvmField val n: Any? = null
        @JvmField val j = DeviceState()
    }

    /** The local profile store: b the config; z() runs a named task on the account's executor. */
    class LocalDataStore(@JvmField val b: CleverTapInstanceConfig, private val executors: f5.b_2) {
        @JvmField val profile = HashMap<String, Any?>()

        fun z(name: String, task: Runnable) = executors.c().e(name, task)
    }

    /** a the in-app frequency manager, d the feature flags, g the product config. */
    class Controllers {
        @JvmField var a: Any? = null
        @JvmField var d: FlagsController? = null
        @JvmField var g: ProductConfig? = null
    }

    /** b the device id the flags are for; a whether they are off; d() fetches them for it. */
    class FlagsController(@JvmField var b: Any?, @JvmField val a: Boolean) {
        @JvmField var initialized = false

        fun d() {
            initialized = true
        }
    }

    /** j holds the device id (its b), c whether it is off; t() initializes it. */
    class ProductConfig(@JvmField val j: Any?, @JvmField val c: Any) {
        @JvmField var initialized = false

        fun t() {
            initialized = true
        }
    }

    /** The device id (t() sets it) and the sync listeners j told of it. */
    class DeviceState {
        @JvmField var deviceId: String? = null
        @JvmField val j: MutableList<R4.d_2?> = CopyOnWriteArrayList()

        fun t(id: String) {
            deviceId = id
        }
    }

    @JvmField
    val b = CoreState(config)
    val rendered = ArrayList<android.os.Bundle>()

    val state: CoreState get() = b
    val context: Context get() = a_4

    fun n(): Logger2 = b.b.logger

    init {
        synchronized(instances) { instances[config.a] = this }
    }

    companion object {
        private val instances = HashMap<String, t_2>()

        /** The shared in-app store handed to the in-app frequency managers. */
        @JvmField val j: Any? = null

        @JvmStatic
        fun i(context: Context, accountId: String): t_2? = synchronized(instances) { instances[accountId] }

        @JvmStatic
        fun x(context: Context, config: CleverTapInstanceConfig): t_2 = synchronized(instances) {
            instances[config.a] ?: t_2(config, context.applicationContext ?: context)
        }
    }
}

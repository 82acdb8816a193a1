// Stand-in for CleverTap's CleverTapAPI (R8 name): instances by account id; b its core state (b the config, x the executors).
package l4

import android.content.Context
import com.clevertap.android.sdk.CleverTapInstanceConfig

class t_2(config: CleverTapInstanceConfig) {
    class CoreState(@JvmField val b: CleverTapInstanceConfig) {
        @JvmField
        val x: f5.b_2 = f5.b_2.a(b)
    }

    @JvmField
    val b = CoreState(config)
    val rendered = ArrayList<android.os.Bundle>()

    init {
        synchronized(instances) { instances[config.a] = this }
    }

    companion object {
        private val instances = HashMap<String, t_2>()

        @JvmStatic
        fun i(context: Context, accountId: String): t_2? = synchronized(instances) { instances[accountId] }
    }
}

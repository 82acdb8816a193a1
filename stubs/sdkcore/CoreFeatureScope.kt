// Stand-in for Datadog's SdkFeature (renamed): whether the core is initialized, its context provider and the storage
// whose write scope a feature writes through.
package sdkcore

import com.datadog.android.api.context.DatadogContext
import java.util.concurrent.atomic.AtomicBoolean

class CoreFeatureScope(@JvmField val contextProvider: ContextProvider, @JvmField val storage: Storage) {
    class CoreFeature {
        @JvmField val initialized = AtomicBoolean(false)
    }

    fun interface ContextProvider {
        fun getContext(featureNames: Set<*>): DatadogContext
    }

    fun interface Storage {
        fun getWriteScope(context: DatadogContext): Any?
    }

    @JvmField val coreFeature = CoreFeature()
}

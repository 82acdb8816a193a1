// Stand-in for featureflags.FeatureFlagTracker, Mixpanel's FeatureFlagManager (renamed): its delegate.
package featureflags

import java.util.concurrent.atomic.AtomicReference

class FeatureFlagTracker {
    @JvmField
    val delegateRef = AtomicReference<FlagDelegate?>()
}

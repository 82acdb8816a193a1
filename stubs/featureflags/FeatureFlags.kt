// Stand-in for featureflags.FeatureFlags, CleverTap's feature-flags controller (renamed): what it is built with.
package featureflags

import com.clevertap.android.sdk.CleverTapInstanceConfig
import core.CoreCallbacks
import helpers.FlagsProvider
import storage.ConfigStorage

class FeatureFlags(
    @JvmField val deviceId: String?,
    @JvmField val config: CleverTapInstanceConfig,
    @JvmField val provider: FlagsProvider,
    @JvmField val callbacks: CoreCallbacks,
    @JvmField val storage: ConfigStorage,
)

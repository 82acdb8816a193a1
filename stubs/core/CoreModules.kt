// Stand-in for core.CoreModules, CleverTap's controller holder (renamed): the feature-flags controller.
package core

import featureflags.FeatureFlags

class CoreModules {
    @JvmField var featureFlags: FeatureFlags? = null
}

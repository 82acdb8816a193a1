// Stand-in for featureflags.FlagDelegate, Mixpanel's FeatureFlagDelegate (renamed).
package featureflags

interface FlagDelegate

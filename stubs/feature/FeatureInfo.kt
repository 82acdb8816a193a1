// Stand-in for feature.FeatureInfo, Datadog's renamed feature descriptor (its name).
package feature

class FeatureInfo(@JvmField val name: String)

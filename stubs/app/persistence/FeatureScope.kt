// Stand-in for app.persistence.FeatureScope, the renamed Datadog feature scope: its benchmark recorder and
// feature name.
package app.persistence

class FeatureScope(val recorder: Any?, val featureName: Any?)

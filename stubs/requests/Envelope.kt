// Stand-in for requests.Envelope, Datadog's request builder for a feature (renamed): the feature name and logger.
package requests

class Envelope(@JvmField val featureName: String, @JvmField val logger: Any?)

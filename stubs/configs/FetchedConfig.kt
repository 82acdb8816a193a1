// Stand-in for configs.FetchedConfig, Remote Config's ConfigContainer (renamed): its values and personalization
// metadata.
package configs

import org.json.JSONObject

class FetchedConfig(@JvmField val configValues: JSONObject, @JvmField val personalizationMetadata: JSONObject)

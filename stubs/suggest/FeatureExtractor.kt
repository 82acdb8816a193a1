// Stand-in for suggest.FeatureExtractor, the Facebook SDK's event-suggestion feature extractor (renamed; its rules file is
// downloaded, none here): without rules there are no dense features; predictions go to the suggested-events log.
package suggest

import org.json.JSONObject

object FeatureExtractor {
    @JvmField var rules: JSONObject? = null
    @JvmField val processed: MutableList<Pair<String, String?>> = ArrayList()

    @JvmStatic
    fun getDenseFeatures(pathId: String, view: JSONObject?): FloatArray? {
        val r = rules ?: return null
        return FloatArray(r.length()) { i -> if (view?.has(r.names()!!.getString(i)) == true) 1f else 0f }
    }

    @JvmStatic
    fun getTextFeature(buttonText: String?, activityName: String?, appName: String): String =
        "$appName | ${activityName ?: ""}, ${buttonText ?: ""}".lowercase()

    @JvmStatic
    fun processPrediction(event: String, buttonText: String?, dense: FloatArray) {
        synchronized(processed) { processed.add(event to buttonText) }
    }
}

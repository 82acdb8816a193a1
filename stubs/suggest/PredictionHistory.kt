// Stand-in for suggest.PredictionHistory, the Facebook SDK's prediction history (renamed): the last prediction per path.
package suggest

object PredictionHistory {
    @JvmField val predictions = java.util.concurrent.ConcurrentHashMap<String, String>()

    @JvmStatic fun addPrediction(pathId: String?, prediction: String) {
        if (pathId != null) predictions[pathId] = prediction
    }
}

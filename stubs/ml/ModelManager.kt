// Stand-in for ml.ModelManager, the Facebook SDK's on-device model runner (renamed; models are downloaded, none here):
// without a loaded model for the task there is no prediction.
package ml

object ModelManager {
    @JvmField val models = HashMap<ModelTask, (Array<FloatArray>, Array<String>) -> Array<String>?>()

    @JvmStatic
    fun predict(task: ModelTask, dense: Array<FloatArray>, texts: Array<String>): Array<String>? = models[task]?.invoke(dense, texts)
}

// Stand-in for logs.ModelLogMessage, an R8-merged Datadog message supplier about a model string
// (11: not valid JSON, 12: not a JSON object).
package logs

import functions.Invokable

class ModelLogMessage(private val model: String, private val id: Int) : Invokable {
    override fun invoke(): Any? = when (id) {
        11 -> "Error while trying to deserialize the model: $model"
        else -> "The model is not a JSON object: $model"
    }
}

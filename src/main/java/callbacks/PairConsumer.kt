package callbacks

import com.datadog.android.api.context.DatadogContext

/** Takes the SDK context and the write scope of a feature's storage. */
fun interface PairConsumer {
    fun invoke(context: DatadogContext, writeScope: Any?)
}

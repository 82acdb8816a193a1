package bridge

import android.content.Context
import io.fenbelor.sdk.FenbeLor

/** What the bridge keeps between calls: the app context and the SDK once sdkInit has run. */
class SdkHolder(val context: Context) {
    var fenbeLor: FenbeLor? = null
}

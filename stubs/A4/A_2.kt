// Stand-in for A4.A_2, CleverTap's InAppFCManager (R8 name): what it is built with, for the device id.
package A4

import android.content.Context
import com.clevertap.android.sdk.CleverTapInstanceConfig
import stores.SdkReference

class A_2(
    @JvmField val context: Context,
    @JvmField val config: CleverTapInstanceConfig,
    @JvmField val deviceId: String,
    @JvmField val stores: SdkReference,
    @JvmField val manager: Any?,
    @JvmField val executors: f5.b_2,
    @JvmField val store: Any?,
)

// Stand-in for l4.D_2, a CleverTap device-id task (R8 name): d the config, e the context.
package l4

import android.content.Context
import com.clevertap.android.sdk.CleverTapInstanceConfig

class D_2(@JvmField val d: CleverTapInstanceConfig, @JvmField val e: Context)

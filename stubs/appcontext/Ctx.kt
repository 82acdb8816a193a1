// Stand-in for appcontext.Ctx, CleverTap's renamed context holder: the context and the account's config.
package appcontext

import android.content.Context
import com.clevertap.android.sdk.CleverTapInstanceConfig

class Ctx(@JvmField val context: Context, @JvmField val config: CleverTapInstanceConfig)

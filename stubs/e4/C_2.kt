// Stand-in for CleverTap push templates' renderer (R8 name): the context, extras and account config it renders with.
package e4

import android.content.Context
import android.os.Bundle
import com.clevertap.android.sdk.CleverTapInstanceConfig

class C_2(val context: Context, val extras: Bundle, val config: CleverTapInstanceConfig)

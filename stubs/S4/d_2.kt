// Stand-in for CleverTap's event queue manager (R8 name): f its account config.
package S4

import com.clevertap.android.sdk.CleverTapInstanceConfig

class d_2(@JvmField val f: CleverTapInstanceConfig) {
    val queued = ArrayList<org.json.JSONObject>()
}

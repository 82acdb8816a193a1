// Stand-in for CleverTap's CTInAppNotification under the R8 names the code reads (b the campaign id, u the in-app's JSON).
package com.clevertap.android.sdk.inapp

import org.json.JSONObject

class CTInAppNotification(@JvmField val u: JSONObject) {
    @JvmField
    val b: String = u.optString("wzrk_id")
}

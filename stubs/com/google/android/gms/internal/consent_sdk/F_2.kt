// Stand-in for com.google.android.gms.internal.consent_sdk.F_2, the UMP consent SDK's JavaScript message handler (R8-named): answers a message by its name and arguments.
package com.google.android.gms.internal.consent_sdk

import org.json.JSONObject

class F_2(private val handler: (String?, JSONObject?) -> Any?) {
    fun b(name: String?, args: JSONObject?): Any? = handler(name, args)
}

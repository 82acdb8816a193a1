// Stand-in for android.support.v4.media.session.b_2, an R8-merged object of library helpers; C() puts the
// value a writer gives under a key of a JSON object; B() joins two coroutine contexts; m() parses a RUM
// display object (to a copy of itself); v() makes CleverTap's identity-key resolver for an account; w() reads a
// string of a JSON object (null when absent).
package android.support.v4.media.session

import android.content.Context
import app.identifiers.IdentitySource
import app.login.ProfileResolver
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.gson.JsonObject
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

object b_2 {
    @JvmStatic
    fun C(json: JSONObject, key: String, writer: () -> Any?) {
        json.put(key, writer.invoke())
    }

    @JvmStatic
    fun B(first: CoroutineContext, second: CoroutineContext): CoroutineContext = first + second

    @JvmStatic
    fun m(json: JsonObject): JsonObject = json.deepCopy()

    @JvmStatic
    fun v(context: Context, config: CleverTapInstanceConfig, source: IdentitySource): ProfileResolver = ProfileResolver(source)

    @JvmStatic
    fun e(error: Throwable): Any = If.h_2.Failure(error)
    fun w(key: String, json: JSONObject): String? = if (json.has(key)) json.optString(key) else null
}

// Stand-in for android.support.v4.media.session.b_2, an R8-merged object of library helpers; C() puts the
// value a writer gives under a key of a JSON object.
package android.support.v4.media.session

import org.json.JSONObject

object b_2 {
    @JvmStatic
    fun C(json: JSONObject, key: String, writer: () -> Any?) {
        json.put(key, writer.invoke())
    }
}

// Stand-in for u8.u_2, datatransport's CCT log response (R8 name): a the next request wait in ms, read from the
// response JSON's "nextRequestWaitMillis" (a number or a numeric string; 0 when absent).
package u8

import org.json.JSONObject
import java.io.Reader

class u_2(@JvmField val a: Long) {
    companion object {
        @JvmStatic
        fun a(reader: Reader): u_2 {
            val json = JSONObject(reader.readText())
            return u_2(json.optString("nextRequestWaitMillis", "0").toLongOrNull() ?: 0L)
        }
    }
}

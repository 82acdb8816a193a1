// Stand-in for vd.u_2, Mixpanel's (R8-named) API: h() opted out, h the identity, e the token, f() the device id,
// i the super properties, k the metadata source, b the message queue; b(api, message) queues a people message.
package vd

import org.json.JSONObject

class u_2(
    @JvmField val e: String,
    @JvmField val h: y_2,
    @JvmField val b: h_2,
    @JvmField val k: Metadata,
    private val deviceId: String?,
) {
    @JvmField
    var optedOut: Boolean = false

    @JvmField
    val i: MutableMap<String, Any?> = LinkedHashMap()

    @JvmField
    val peopleMessages: MutableList<JSONObject> = ArrayList()

    fun h(): Boolean = optedOut

    fun f(): String? = deviceId

    /** a(forEvent) builds the metadata object sent with a message. */
    class Metadata {
        private var count = 0

        fun a(forEvent: Boolean): JSONObject {
            count++
            return JSONObject().put(if (forEvent) "\$mp_event_id" else "\$mp_people_id", count.toString())
        }
    }

    companion object {
        @JvmStatic
        fun b(api: u_2, message: JSONObject) {
            synchronized(api.peopleMessages) { api.peopleMessages.add(message) }
        }
    }
}

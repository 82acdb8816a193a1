// Stand-in for CleverTap's queue callback (R8 name): told when an event was queued.
package t4

fun interface i_2 {
    fun onQueued(event: org.json.JSONObject)
}

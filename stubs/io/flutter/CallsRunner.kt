// Stand-in for the Dart side of the app (the Flutter engine is a host that can't be had here). It reads a
// file of JSON lines and, line by line, plays what Dart or the system would do, printing every reply,
// error and event:
//   {"call": CHANNEL, "method": M, "args": ARGS}          invoke a method on a MethodChannel
//   {"send": CHANNEL, "message": MSG}                     send on a BasicMessageChannel
//   {"listen": CHANNEL, "args": ARGS} / {"cancel": CHANNEL}  an EventChannel
//   {"fcm": {DATA}}                                       an FCM data message (hook "fcm")
//   {"intent": {"action", "type", "data", "extras", "streams"}}  an Intent to MainActivity (hook "intent")
//   {"wait": MS}                                          runs the main looper for MS ms (work the app does off it)
//   {NAME: VALUE} for any other hook the host registered  (the harness's notification, media, relay and job lines)
//   "as": NAME on any line keeps its reply; a string "$NAME" or "$NAME.key" in later args is replaced by it;
//   "$dataDir" is the app's data directory ("$dataDir/a/b" a path below it).
// Numbers reach the platform as Flutter's codec sends them: Int when the value fits 32 bits, else Long.
// {"$bytes": BASE64} is a byte array, both ways.
package io.flutter

import android.content.Intent
import android.net.Uri
import android.util.Base64
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.PrintStream

class CallsRunner(
    private val executor: DartExecutor,
    private val hooks: Map<String, (Any?) -> Unit>,
    private val pump: () -> Unit,
    private val out: PrintStream = System.out,
) {
    private val saved = HashMap<String, Any?>()

    init {
        executor.setDartHandler(null) { message, reply ->
            out.println("dart <- ${toJson(if (message is MethodCall) listOf(message.method, message.arguments) else message)}")
            reply.reply(null)
        }
    }

    /** Makes "$name" stand for the value in later lines, as a kept reply does. */
    fun define(name: String, value: Any?) {
        saved[name] = value
    }

    fun runFile(path: String) = File(path).readLines().filter { it.isNotBlank() && !it.trimStart().startsWith("//") }.forEach { runLine(it) }

    fun runLine(line: String): Any? {
        val json = JSONObject(line)
        out.println(">> $line")
        val result: Any? = when {
            json.has("call") -> roundTrip(json.getString("call"), MethodCall(json.getString("method"), fromJson(json.opt("args"))))
            json.has("send") -> roundTrip(json.getString("send"), fromJson(json.opt("message")))
            json.has("listen") -> {
                val channel = json.getString("listen")
                executor.setDartHandler(channel) { event, reply ->
                    out.println("event $channel: ${toJson(event)}")
                    reply.reply(null)
                }
                roundTrip(channel, MethodCall("listen", fromJson(json.opt("args"))))
            }
            json.has("cancel") -> roundTrip(json.getString("cancel"), MethodCall("cancel", null))
            json.has("fcm") -> hook("fcm", fromJson(json.get("fcm")))
            json.has("intent") -> hook("intent", toIntent(json.getJSONObject("intent")))
            json.has("wait") -> {
                val end = System.currentTimeMillis() + json.getLong("wait")
                while (System.currentTimeMillis() < end) { pump(); Thread.sleep(5) }
                pump()
                null
            }
            hooks.keys.any { json.has(it) } -> hooks.keys.first { json.has(it) }.let { hook(it, fromJson(json.get(it))) }
            else -> throw IllegalArgumentException("unknown line: $line")
        }
        if (json.has("as")) saved[json.getString("as")] = unwrap(result)
        return result
    }

    private fun hook(name: String, value: Any?): Any? {
        val h = hooks[name] ?: throw IllegalStateException("no $name hook")
        h(value)
        pump()
        out.println("<< $name delivered")
        return null
    }

    private fun roundTrip(channel: String, message: Any?): Any? {
        var replied = false
        var reply: Any? = null
        val sent = executor.dartSend(channel, message, BinaryMessenger.BinaryReply { r ->
            reply = r
            replied = true
        })
        if (!sent) {
            out.println("<< no handler on $channel")
            return null
        }
        val deadline = System.currentTimeMillis() + 20_000
        while (!replied && System.currentTimeMillis() < deadline) {
            pump()
            if (!replied) Thread.sleep(5)
        }
        pump()
        out.println(if (replied) "<< ${toJson(reply ?: "notImplemented")}" else "<< no reply in time")
        return reply
    }

    private fun unwrap(reply: Any?): Any? =
        if (reply is List<*> && reply.firstOrNull() == "success") reply[1] else reply

    private fun toIntent(json: JSONObject): Intent {
        val intent = Intent(json.optString("action", Intent.ACTION_VIEW))
        if (json.has("type")) intent.type = json.getString("type")
        if (json.has("data")) intent.data = Uri.parse(json.getString("data"))
        json.optJSONObject("extras")?.let { extras ->
            for (key in extras.keys()) {
                when (val v = fromJson(extras.get(key))) {
                    is Int -> intent.putExtra(key, v)
                    is Long -> intent.putExtra(key, v)
                    is Boolean -> intent.putExtra(key, v)
                    is Double -> intent.putExtra(key, v)
                    else -> intent.putExtra(key, v?.toString())
                }
            }
        }
        json.optJSONArray("streams")?.let { streams ->
            val uris = ArrayList<Uri>()
            for (i in 0 until streams.length()) uris.add(Uri.parse(streams.getString(i)))
            if (uris.size == 1 && intent.action == Intent.ACTION_SEND) intent.putExtra(Intent.EXTRA_STREAM, uris[0])
            else intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        return intent
    }

    fun fromJson(value: Any?): Any? = when (value) {
        null, JSONObject.NULL -> null
        is JSONObject -> if (value.length() == 1 && value.has("\$bytes")) Base64.decode(value.getString("\$bytes"), Base64.NO_WRAP)
            else LinkedHashMap<String, Any?>().also { m -> value.keys().forEach { k -> m[k] = fromJson(value.get(k)) } }
        is JSONArray -> (0 until value.length()).map { fromJson(value.get(it)) }
        is Long -> if (value in Int.MIN_VALUE..Int.MAX_VALUE) value.toInt() else value
        is String -> {
            val ref = value.removePrefix("$")
            val head = ref.substringBefore('/')
            when {
                ref == value -> value
                head != ref && saved[head] is String -> saved[head] as String + "/" + ref.substringAfter('/')
                saved.containsKey(ref.substringBefore('.')) -> lookup(ref)
                else -> value
            }
        }
        else -> value
    }

    private fun lookup(ref: String): Any? {
        val parts = ref.split('.')
        var v: Any? = saved[parts[0]]
        for (p in parts.drop(1)) v = (v as? Map<*, *>)?.get(p) ?: (v as? List<*>)?.getOrNull(p.toInt())
        return v
    }

    fun toJson(value: Any?): Any? = when (value) {
        null -> JSONObject.NULL
        is ByteArray -> JSONObject().put("\$bytes", Base64.encodeToString(value, Base64.NO_WRAP))
        is Map<*, *> -> JSONObject().also { o -> value.forEach { (k, v) -> o.put(k.toString(), toJson(v)) } }
        is Collection<*> -> JSONArray().also { a -> value.forEach { a.put(toJson(it)) } }
        is Array<*> -> toJson(value.toList())
        is IntArray -> toJson(value.toList())
        is LongArray -> toJson(value.toList())
        else -> value
    }
}

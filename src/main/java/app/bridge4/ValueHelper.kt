/*
 * Groups stateless converters that share no state, each working only on its arguments: camera
 * callback merging, Session parsing from Gson JSON, in-app delay splitting and single-key map
 * wrapping.
 */
package app.bridge4

import android.hardware.camera2.CameraDevice
import camera.CompositeStateCallback
import camera.NoOpStateCallback
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import inapp.SplitResult
import org.json.JSONObject
import session.Session
import kotlin.time.Duration.Companion.seconds

object ValueHelper {
    fun toStateCallback(list: ArrayList<CameraDevice.StateCallback>): CameraDevice.StateCallback {
        // An empty list gives a no-op callback and a single callback is returned unwrapped, so a
        // composite is built only for two or more.
        return when {
            list.isEmpty() -> NoOpStateCallback()
            list.size == 1 -> list.first()
            else -> CompositeStateCallback(list)
        }
    }
    /**
     * A missing id makes the !! throw NullPointerException. All three caught exception types are
     * rewrapped as JsonParseException with one message, so callers handle a single type.
     */
    fun parseSession(json: JsonObject): Session {
        return try {
            val id = json.get("id").asString!!
            Session(id = id)
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Session", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Session", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Session", e)
        }
    }

    fun splitByDelay(inappMessages: List<JSONObject>): SplitResult {
        if (inappMessages.isEmpty()) return SplitResult(emptyList(), emptyList())

        // A delayAfterTrigger that is missing, not convertible or outside 1..1200 counts as 0 and
        // the message is immediate; for example 30 becomes 30000 ms and is delayed, while 1500
        // becomes 0.
        return inappMessages.partition { inApp ->
            val delay = when (val delayAfterTrigger = inApp.optInt("delayAfterTrigger", 0)) {
                in 1..1200 -> delayAfterTrigger.seconds.inWholeMilliseconds
                else -> 0L
            }
            delay > 0
        }.let { (delayed, immediate) -> SplitResult(immediate, delayed) }
    }

    fun toSingleEntryMap(value: Any?, key: String): HashMap<String, Any?> {
        val result = HashMap<String, Any?>()

        // null maps key to null, but a value of any unlisted type, such as a Long or a LinkedList,
        // leaves the map empty with no key at all.
        when (value) {
            null -> {
                result[key] = null
            }

            is Map<*, *> -> {
                result[key] = value
            }

            is ArrayList<*> -> {
                result[key] = value
            }

            is Int -> {
                result[key] = value
            }

            is Double -> {
                result[key] = value
            }

            is String -> {
                result[key] = value
            }

            is Boolean -> {
                result[key] = value
            }

            else -> {
                // Arrays of any element type, primitive ones included
                if (value.javaClass.isArray) {
                    result[key] = value
                }
            }
        }

        return result
    }
}

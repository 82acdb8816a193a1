// Stand-in for json.JsonParsing, the renamed Gson JsonParser entry: parse() reads a JSON text (throwing
// Gson's JsonParseException when it is not JSON); f() gives it as an object (IllegalStateException
// otherwise).
package json

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

object JsonParsing {
    class Parsed(val element: JsonElement) {
        fun f(): JsonObject = element.asJsonObject
    }

    @JvmStatic
    fun parse(text: String): Parsed = try {
        Parsed(JsonParser.parseString(text))
    } catch (e: JsonParseException) {
        throw JsonParseException(e.message ?: "Malformed JSON", e)
    }
}

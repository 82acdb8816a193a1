// Stand-in for parsing.MetadataParser, the renamed Datadog RUM event-meta reader: the meta is a JSON object;
// anything else throws Gson's JsonParseException.
package parsing

import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import json.JsonParsing
import logging.InternalLogger

object MetadataParser {
    @JvmStatic
    fun fromJson(text: String, internalLogger: InternalLogger): JsonObject {
        try {
            return JsonParsing.parse(text).f()
        } catch (e: IllegalStateException) {
            throw JsonParseException("RUM event meta is not a JSON object", e)
        }
    }
}

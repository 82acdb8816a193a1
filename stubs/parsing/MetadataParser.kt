// Stand-in for parsing.MetadataParser, the renamed Datadog RUM event-meta reader: the meta is a JSON object;
// anything else throws Gson's JsonParseException (r_2).
package parsing

import com.google.gson.JsonObject
import com.google.gson.r_2
import json.JsonParsing
import logging.InternalLogger

object MetadataParser {
    @JvmStatic
    fun fromJson(text: String, internalLogger: InternalLogger): JsonObject {
        try {
            return JsonParsing.parse(text).f()
        } catch (e: IllegalStateException) {
            throw r_2("RUM event meta is not a JSON object", e)
        }
    }
}

package device

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.JsonSerializer
import org.json.JSONObject

/** The Gson instance model classes convert with; a JSONObject inside a model is written as its JSON. */
object GsonHolder {
    val gson: Gson = GsonBuilder()
        .registerTypeHierarchyAdapter(JSONObject::class.java, JsonSerializer<JSONObject> { src, _, _ -> JsonParser.parseString(src.toString()) })
        .create()
}

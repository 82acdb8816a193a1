// Stand-in for Tb.e_2, Firebase's JSON encoder context (R8 name): h(value) writes the value as JSON to the writer b
// (its fields for an object, through org.json), j() ends the document.
package Tb

import org.json.JSONObject
import java.io.Writer

class e_2(
    @JvmField val b: Writer,
    private val objectEncoders: Map<Class<*>, Any?>,
    private val valueEncoders: Map<Class<*>, Any?>,
    private val fallback: Any?,
    private val ignoreNulls: Boolean,
) {
    fun h(value: Any?): e_2 {
        b.write((JSONObject.wrap(value) ?: JSONObject.NULL).toString())
        return this
    }

    fun j() {
        b.flush()
    }
}

// Stand-in for R8.f_2, the ads SDK's JSON-writable interface under its R8 name.
package R8

import android.util.JsonWriter

interface f_2 {
    fun k(writer: JsonWriter)
}

package device

import com.google.gson.Gson

/** The Gson instance model classes convert with. */
object GsonHolder {
    val gson: Gson = Gson()
}

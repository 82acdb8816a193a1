// Stand-in for Gson's JsonParseException (R8 name).
package com.google.gson

class r_2(message: String, cause: Throwable?) : RuntimeException(message, cause)

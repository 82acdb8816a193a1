// Stand-in for Gson's JsonParseException (R8 name): the served class itself.
package com.google.gson

typealias r_2 = JsonParseException

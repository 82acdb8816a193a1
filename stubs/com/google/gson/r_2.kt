// Stands in for Gson's JsonParseException under its R8 name (com.google.gson.r_2).
package com.google.gson

typealias r_2 = JsonParseException

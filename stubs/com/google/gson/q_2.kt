// Stands in for Gson's JsonObject under its R8 name (com.google.gson.q_2).
package com.google.gson

typealias q_2 = JsonObject

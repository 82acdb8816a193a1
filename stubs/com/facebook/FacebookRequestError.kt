// Stand-in for the Facebook SDK's FacebookRequestError under its R8 member names (a sign-in service, not rebuilt):
// d the error code, a() the error type, b the message.
package com.facebook

class FacebookRequestError(@JvmField val d: String?, private val type: String?, @JvmField val b: String?) {
    fun a(): String? = type
}

// Stand-in for com.google.firebase.messaging.p_2, a pending task body (R8 name): a() runs it.
package com.google.firebase.messaging

fun interface p_2 {
    fun a(): Any?
}

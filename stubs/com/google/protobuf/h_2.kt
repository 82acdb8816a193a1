// Stand-in for com.google.protobuf.h_2, protobuf's R8-named array output stream: writes into the array up to its
// limit; f is the position reached.
package com.google.protobuf

import java.io.IOException

class h_2(private val buffer: ByteArray, private val limit: Int) {
    @JvmField var f: Int = 0

    @Throws(IOException::class)
    fun write(bytes: ByteArray) {
        if (f + bytes.size > limit) throw IOException("Out of space: position $f, limit $limit, writing ${bytes.size}")
        System.arraycopy(bytes, 0, buffer, f, bytes.size)
        f += bytes.size
    }
}

// Stand-in for Tink's byte-buffer xor under the ads library's R8 name: out gets len bytes of input xor key stream.
package com.google.android.gms.internal.ads

import java.nio.ByteBuffer

object iE {
    @JvmStatic
    fun k(output: ByteBuffer, input: ByteBuffer, keyStream: ByteBuffer, length: Int) {
        for (i in 0 until length) {
            output.put((input.get().toInt() xor keyStream.get().toInt()).toByte())
        }
    }
}

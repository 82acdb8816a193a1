// Stand-in for N9.c_2, reCAPTCHA's service proxy (R8 name): N() sends a call parcel; the service answers through the
// callback binder in it (no reCAPTCHA service here: the sent parcels are kept).
package N9

import android.os.Parcel

class c_2 {
    @JvmField val sent: MutableList<Pair<ByteArray, Int>> = ArrayList()

    fun N(data: Parcel, code: Int) {
        try {
            synchronized(sent) { sent.add(data.marshall() to code) }
        } finally {
            data.recycle()
        }
    }
}

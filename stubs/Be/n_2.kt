// Stand-in for Be.n_2 (an R8-merged lambda; kind tells which): kind 19 generates the ads query info for a request.
package Be

import android.content.Context

class n_2(
    @JvmField val kind: Int, @JvmField val context: Context, @JvmField val request: H8.g_2,
    @JvmField val callback: b9.a_2, @JvmField val flag: Boolean
) : Runnable {
    override fun run() {
        com.google.android.gms.internal.ads.ud_2(0, context, request.a).j(callback)
    }
}

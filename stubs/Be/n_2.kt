// Stand-in for Be.n_2 (an R8-merged lambda; kind tells which): kind 19 generates the ads query info for a request;
// kind 26 inflates CleverTap's local profile from the account's "WizRocket_local_<account>" preferences.
package Be

import android.content.Context
import l4.t_2

class n_2(
    @JvmField val kind: Int, @JvmField val context: Context, private val first: Any?, private val second: Any?,
    @JvmField val flag: Boolean
) : Runnable {
    constructor(store: t_2.LocalDataStore, context: Context, accountId: String, kind: Int) : this(kind, context, store, accountId, false)

    override fun run() {
        when (kind) {
            26 -> {
                val store = first as t_2.LocalDataStore
                val saved = context.getSharedPreferences("WizRocket_local_$second", 0).all
                synchronized(store.profile) { store.profile.putAll(saved) }
            }
            else -> com.google.android.gms.internal.ads.ud_2(0, context, (first as H8.g_2).a).j(second as b9.a_2)
        }
    }
}

// Stand-in for Be.n_2, CleverTap's R8-merged runnables: kind 26 inflates the local profile from the account's
// "WizRocket_local_<account>" preferences.
package Be

import android.content.Context
import l4.t_2

class n_2(private val store: t_2.LocalDataStore, private val context: Context, private val accountId: String, private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 26) return
        val saved = context.getSharedPreferences("WizRocket_local_$accountId", 0).all
        synchronized(store.profile) { store.profile.putAll(saved) }
    }
}

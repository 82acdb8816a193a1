// Stand-in for an R8-merged broadcast receiver (renamed), built as (owner, kind): tells its owner of each broadcast.
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.bridge.Worker

class ChangeReceiver(private val owner: Worker, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        owner.update()
    }
}

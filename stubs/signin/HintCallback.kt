// Stand-in for Play services' phone-number hint callback binder (renamed), built as (client, completion source, kind).
package signin

import android.os.Binder
import com.google.android.gms.tasks.TaskCompletionSource

class HintCallback(val client: HintClient, val source: TaskCompletionSource<*>, val kind: Int) : Binder()

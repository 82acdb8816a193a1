// Stand-in for signinflow.SignInHelper, the renamed Firebase Auth helper that tracks a running sign-in
// flow per context; finish() ends the flow of that context.
package signinflow

import android.content.Context
import java.util.Collections

object SignInHelper {
    private val running = Collections.synchronizedSet(HashSet<Context>())

    @JvmStatic
    fun finish(context: Context) {
        running.remove(context)
    }
}

// Stand-in for com.google.firebase.messaging.h_2, an obfuscated Firebase Messaging helper that hands an
// intent to the messaging service when a direct start is refused: here it starts the service and reports
// the outcome as a result code (-1 started, 404 no service).
package com.google.firebase.messaging

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object h_2 {
    @JvmStatic
    fun a(context: Context, intent: Intent, requireForeground: Boolean): Task<Any?> {
        val started = context.startService(intent) != null
        return Tasks.forResult<Any?>(if (started) -1 else 404)
    }
}

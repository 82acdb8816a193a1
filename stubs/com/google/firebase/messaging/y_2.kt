// Stand-in for com.google.firebase.messaging.y_2, Firebase Messaging's topics subscriber (R8 name): holds the app,
// its topics store, the messaging module, context and executor.
package com.google.firebase.messaging

import android.content.Context
import apps.AppInstance
import support.ModuleRef
import java.util.concurrent.ScheduledThreadPoolExecutor

class y_2(
    @JvmField val app: AppInstance,
    @JvmField val store: w_2?,
    @JvmField val module: ModuleRef,
    @JvmField val context: Context,
    @JvmField val executor: ScheduledThreadPoolExecutor,
)

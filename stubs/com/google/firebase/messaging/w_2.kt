// Stand-in for com.google.firebase.messaging.w_2, Firebase Messaging's topics store (R8 name): its preferences,
// executor and queue (a); c is the process's store, weakly held.
package com.google.firebase.messaging

import android.content.SharedPreferences
import prefs.PreferenceQueue
import java.lang.ref.WeakReference
import java.util.concurrent.ScheduledThreadPoolExecutor

class w_2(@JvmField val preferences: SharedPreferences, @JvmField val executor: ScheduledThreadPoolExecutor) {
    @JvmField var a: PreferenceQueue? = null

    companion object {
        @JvmField var c: WeakReference<w_2>? = null
    }
}

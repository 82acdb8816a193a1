// Stand-in for com.google.firebase.messaging.r_2, Firebase Messaging's proxy-notification helper (R8-named): sets Play services as the notification delegate, or clears it.
package com.google.firebase.messaging

import android.app.NotificationManager

object r_2 {
    @JvmStatic
    fun o(manager: NotificationManager?) {
        manager?.notificationDelegate = "com.google.android.gms"
    }

    @JvmStatic
    fun x(manager: NotificationManager?) {
        manager?.notificationDelegate = null
    }
}

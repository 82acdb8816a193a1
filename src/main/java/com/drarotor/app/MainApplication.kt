package com.drarotor.app

import android.app.Application
import app.analytics.PushNotificationHandler
import app.async.FunctionDispatcher
import com.drarotor.app.push.Channels
import com.webengage.sdk.android.WebEngage

class MainApplication : Application() {
    /** App actions (FunctionDispatcher kind 14): an action string goes to AppActions. */
    val appActions = FunctionDispatcher(this, 14)

    override fun onCreate() {
        super.onCreate()
        Channels.createChannels(this)
        WebEngage.registerPushNotificationCallback(PushNotificationHandler())
    }
}

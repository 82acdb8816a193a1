package com.drarotor.app

import android.app.Application
import app.async.FunctionDispatcher
import com.drarotor.app.push.Channels

class MainApplication : Application() {
    /** App actions (FunctionDispatcher kind 14): an action string goes to AppActions. */
    val appActions = FunctionDispatcher(this, 14)

    override fun onCreate() {
        super.onCreate()
        Channels.createChannels(this)
    }
}

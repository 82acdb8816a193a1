package com.drarotor.app

import android.app.Application
import com.drarotor.app.push.Channels

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Channels.createChannels(this)
    }
}

package com.drarotor.app

import android.app.Application
import androidx.work.Configuration
import app.analytics.ConfigHolder
import app.analytics.PushNotificationHandler
import app.async.FunctionDispatcher
import com.drarotor.app.push.Channels
import com.webengage.sdk.android.WebEngage
import keystore.AndroidKeyStoreStandIn

class MainApplication : Application(), Configuration.Provider {
    /** App actions (FunctionDispatcher kind 14): an action string goes to AppActions. */
    val appActions = FunctionDispatcher(this, 14)

    override fun onCreate() {
        super.onCreate()
        // The device's AndroidKeyStore, which the login SDK's secure storage keys live in (kept if present)
        AndroidKeyStoreStandIn.install()
        Channels.createChannels(this)
        WebEngage.registerPushNotificationCallback(PushNotificationHandler())
        ConfigHolder.store.load(this)
    }

    // WorkManager starts on first use with this configuration (the FenbeLor SDK's queue). The app runs
    // in one process, named as its package (the host may leave applicationInfo.processName unset).
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(packageName).build()

    companion object {
        const val BASE_INDEX = 0
    }
}

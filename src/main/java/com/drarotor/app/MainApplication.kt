package com.drarotor.app

import android.app.Application
import androidx.work.Configuration
import app.analytics.ConfigHolder
import app.analytics.PushNotificationHandler
import app.async.FunctionDispatcher
import app.webengage.DispatchingHandler
import com.drarotor.app.push.Channels
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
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
        // Firebase's default app from the google_* strings (values/gcm.xml), kept if already set up
        FirebaseApp.initializeApp(this)
        // The push token: WebEngage registers it (DispatchingHandler.onComplete); a failed fetch is logged (onFailure)
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(DispatchingHandler(19))
            .addOnFailureListener(DispatchingHandler(19))
    }

    // WorkManager starts on first use with this configuration (the FenbeLor SDK's queue). The app runs
    // in one process, named as its package (the host may leave applicationInfo.processName unset).
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(packageName).build()

    companion object {
        const val BASE_INDEX = 0
    }
}

package com.drarotor.app

import android.app.Application
import androidx.work.Configuration

class MainApplication : Application(), Configuration.Provider {
    override fun onCreate() {
        super.onCreate()
    }

    // WorkManager starts on first use with this configuration (the FenbeLor SDK's queue). The app runs
    // in one process, named as its package (the host may leave applicationInfo.processName unset).
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(packageName).build()
}

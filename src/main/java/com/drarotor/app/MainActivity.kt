package com.drarotor.app

import appupdate.AppUpdateHandler
import bridge.StorageCryptoHelper
import com.drarotor.app.chat.ChatDatabaseChannel
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity() {
    private var chatDatabaseChannel: ChatDatabaseChannel? = null
    private var appUpdate: StorageCryptoHelper? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        chatDatabaseChannel = ChatDatabaseChannel(this, flutterEngine)
        appUpdate = StorageCryptoHelper(this, flutterEngine)
    }

    override fun cleanUpFlutterEngine(flutterEngine: FlutterEngine) {
        chatDatabaseChannel?.dispose()
        chatDatabaseChannel = null
        appUpdate?.let { (it.primary as AppUpdateHandler).destroyed = true; (it.secondary as MethodChannel).setMethodCallHandler(null) }
        appUpdate = null
        super.cleanUpFlutterEngine(flutterEngine)
    }
}

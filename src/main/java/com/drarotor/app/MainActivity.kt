package com.drarotor.app

import bridge.FenbeLorPlugin
import com.drarotor.app.chat.ChatDatabaseChannel
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {
    private var chatDatabaseChannel: ChatDatabaseChannel? = null
    private var fenbeLorPlugin: FenbeLorPlugin? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        chatDatabaseChannel = ChatDatabaseChannel(this, flutterEngine)
        fenbeLorPlugin = FenbeLorPlugin(this, flutterEngine.dartExecutor.binaryMessenger)
    }

    override fun cleanUpFlutterEngine(flutterEngine: FlutterEngine) {
        chatDatabaseChannel?.dispose()
        chatDatabaseChannel = null
        fenbeLorPlugin?.dispose()
        fenbeLorPlugin = null
        super.cleanUpFlutterEngine(flutterEngine)
    }
}

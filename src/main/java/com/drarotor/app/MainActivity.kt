package com.drarotor.app

import com.drarotor.app.chat.ChatDatabaseChannel
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {
    private var chatDatabaseChannel: ChatDatabaseChannel? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        chatDatabaseChannel = ChatDatabaseChannel(this, flutterEngine)
    }

    override fun cleanUpFlutterEngine(flutterEngine: FlutterEngine) {
        chatDatabaseChannel?.dispose()
        chatDatabaseChannel = null
        super.cleanUpFlutterEngine(flutterEngine)
    }
}

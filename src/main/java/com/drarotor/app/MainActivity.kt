package com.drarotor.app

import com.drarotor.app.chat.ChatDatabaseChannel
import com.drarotor.app.signal.SignalProtocolChannel
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {
    private var chatDatabaseChannel: ChatDatabaseChannel? = null
    private var signalProtocolChannel: SignalProtocolChannel? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        chatDatabaseChannel = ChatDatabaseChannel(this, flutterEngine)
        signalProtocolChannel = SignalProtocolChannel(this, flutterEngine)
    }

    override fun cleanUpFlutterEngine(flutterEngine: FlutterEngine) {
        chatDatabaseChannel?.dispose()
        chatDatabaseChannel = null
        signalProtocolChannel?.dispose()
        signalProtocolChannel = null
        super.cleanUpFlutterEngine(flutterEngine)
    }
}

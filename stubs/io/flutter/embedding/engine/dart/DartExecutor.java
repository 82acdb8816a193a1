// Stand-in for the Flutter engine's DartExecutor: an in-process BinaryMessenger. What Dart sends
// (dartSend) goes to the handler the platform registered for the channel; what the platform sends
// goes to the Dart-side listener (setDartHandler), as the calls-file runner plays Dart.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();
    private BinaryMessageHandler dartFallback;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public synchronized void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) platformHandlers.remove(channel);
        else platformHandlers.put(channel, handler);
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        BinaryMessageHandler handler;
        synchronized (this) {
            handler = dartHandlers.getOrDefault(channel, dartFallback);
        }
        if (handler != null) handler.onMessage(message, callback == null ? r -> { } : callback);
        else if (callback != null) callback.reply(null);
    }

    /** Dart to platform: false when no handler is registered for the channel. */
    public boolean dartSend(String channel, Object message, BinaryReply callback) {
        BinaryMessageHandler handler;
        synchronized (this) {
            handler = platformHandlers.get(channel);
        }
        if (handler == null) return false;
        handler.onMessage(message, callback);
        return true;
    }

    public synchronized boolean hasPlatformHandler(String channel) {
        return platformHandlers.containsKey(channel);
    }

    /** The Dart side's listener for a channel; null channel sets the one for every other channel. */
    public synchronized void setDartHandler(String channel, BinaryMessageHandler handler) {
        if (channel == null) dartFallback = handler;
        else dartHandlers.put(channel, handler);
    }
}

// Stand-in for the Flutter engine's BinaryMessenger (the engine is a host that can't be had here).
// Messages pass in-process as objects, not encoded bytes: a number arrives as Flutter's standard codec
// delivers it (the Dart-side runner makes it an Integer when it fits 32 bits, else a Long).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    interface BinaryReply {
        void reply(Object reply);
    }

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    /** Platform to Dart. */
    void send(String channel, Object message, BinaryReply callback);

    default void send(String channel, Object message) {
        send(channel, message, null);
    }

    /** Handler for what Dart sends on the channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);
}

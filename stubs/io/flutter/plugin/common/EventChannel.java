// Stand-in for Flutter's EventChannel (see BinaryMessenger). Dart listens with MethodCall "listen" and
// cancels with "cancel"; events go to Dart as ["success", event], ["error", code, message, details] or
// ["end"].
package io.flutter.plugin.common;

import java.util.Arrays;

/**
 * Unlike Flutter's EventChannel, which cancels the old stream on a second listen, replies with an
 * error envelope when onListen throws or a cancel finds no active stream, and drops events after
 * cancel or end, this stub calls onListen, onCancel and the sink every time.
 */
public class EventChannel {
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCall call = (MethodCall) message;
            MethodChannel.Result result = MethodChannel.replyingResult(reply);
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, new EventSink() {
                    @Override public void success(Object event) {
                        messenger.send(name, Arrays.asList("success", StandardMessageCodec.INSTANCE.carried(event)));
                    }

                    @Override public void error(String code, String msg, Object details) {
                        messenger.send(name, Arrays.asList("error", code, msg, StandardMessageCodec.INSTANCE.carried(details)));
                    }

                    @Override public void endOfStream() {
                        messenger.send(name, Arrays.asList("end"));
                    }
                });
                result.success(null);
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }
}

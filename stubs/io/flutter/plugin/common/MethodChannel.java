// Stand-in for Flutter's MethodChannel (see BinaryMessenger). A reply travels as a list:
// ["success", value], ["error", code, message, details], or null for not implemented.
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.List;

public class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * The codec is ignored here, whereas Flutter's MethodChannel encodes calls and replies with
     * it; in this stub, replies and outgoing arguments go through StandardMessageCodec's check
     * whatever codec is passed.
     */
    public MethodChannel(BinaryMessenger messenger, String name, Object codec) {
        this(messenger, name);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            try {
                handler.onMethodCall((MethodCall) message, replyingResult(reply));
            } catch (RuntimeException e) {
                reply.reply(Arrays.asList("error", "error", e.getMessage(), null));
            }
        });
    }

    static Result replyingResult(BinaryMessenger.BinaryReply reply) {
        return new Result() {
            private boolean done;

            private void send(Object envelope) {
                if (done) throw new IllegalStateException("Reply already submitted");
                done = true;
                reply.reply(envelope);
            }

            @Override public void success(Object result) { send(Arrays.asList("success", StandardMessageCodec.INSTANCE.carried(result))); }

            @Override public void error(String code, String message, Object details) {
                send(Arrays.asList("error", code, message, StandardMessageCodec.INSTANCE.carried(details)));
            }

            @Override public void notImplemented() { send(null); }
        };
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, new MethodCall(method, StandardMessageCodec.INSTANCE.carried(arguments)), callback == null ? null : reply -> {
            if (reply == null) {
                callback.notImplemented();
                return;
            }
            List<?> envelope = (List<?>) reply;
            if ("success".equals(envelope.get(0))) callback.success(envelope.get(1));
            else callback.error((String) envelope.get(1), (String) envelope.get(2), envelope.get(3));
        });
    }
}

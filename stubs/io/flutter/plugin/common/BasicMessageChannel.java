// Stand-in for Flutter's BasicMessageChannel (see BinaryMessenger).
package io.flutter.plugin.common;

public final class BasicMessageChannel<T> {
    public interface Reply<T> {
        void reply(T reply);
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Checked by the standard codec or a generated one extending it; the other codecs' stand-ins say nothing of their types. */
    private Object carried(Object value) {
        return codec instanceof StandardMessageCodec ? ((StandardMessageCodec) codec).carried(value) : value;
    }

    @SuppressWarnings("unchecked")
    public void setMessageHandler(MessageHandler<T> handler) {
        messenger.setMessageHandler(name, handler == null ? null
                : (message, reply) -> handler.onMessage((T) message, r -> reply.reply(carried(r))));
    }

    @SuppressWarnings("unchecked")
    public void send(T message, Reply<T> callback) {
        messenger.send(name, carried(message), callback == null ? null : r -> callback.reply((T) r));
    }
}

package channel;

import engine.MessageBus;
import replies.ReplyResult;

/** A method channel: calls arriving on the bus under its name are decoded and passed to the handler. */
public class CallChannel {
    final MessageBus bus;
    final String name;
    final DefaultCodec codec;

    // Handlers run on the thread that delivers the message, so taskQueue is not used.
    public CallChannel(MessageBus bus, String name, DefaultCodec codec, Object taskQueue) {
        this.bus = bus;
        this.name = name;
        this.codec = codec;
    }

    public void setHandler(CallHandler handler) {
        // A null handler unregisters the name. Otherwise each call is decoded and answered through
        // a ReplyResult that uses the same codec.
        bus.setMessageHandler(name, handler == null ? null
                : (message, reply) -> handler.onMethodCall(codec.decodeMethodCall(message), new ReplyResult(codec, reply)));
    }
}

package basic;

import channel.MessageEncoder;
import channel.ReplySink;
import engine.MessageBus;

/** A basic message channel: a name and a codec over a message bus. */
public class MessageLink {
    public final MessageBus bus;
    public final String name;
    public final MessageEncoder codec;

    public MessageLink(MessageBus bus, String name, MessageEncoder codec) {
        this.bus = bus;
        this.name = name;
        this.codec = codec;
    }

    /** Encodes and posts the message; the reply, if wanted, is decoded before it is passed on. */
    public void send(Object message, ReplySink reply) {
        // With no reply sink the bus gets a null callback, so no reply is decoded.
        bus.send(name, codec.encode(message), reply == null ? null : bytes -> reply.sendEncodedMessage(codec.decode(bytes)));
    }
}

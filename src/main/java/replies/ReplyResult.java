package replies;

import channel.CallResult;
import channel.DefaultCodec;
import messages.ByteReply;

/** Encodes a method call's result as a reply envelope; not implemented is a null reply. */
public class ReplyResult implements CallResult {
    final DefaultCodec codec;
    final ByteReply reply;

    public ReplyResult(DefaultCodec codec, ByteReply reply) {
        this.codec = codec;
        this.reply = reply;
    }

    @Override
    public void success(Object result) {
        // Each callback sends exactly one reply through the same ByteReply.
        reply.send(codec.encodeSuccessEnvelope(result));
    }

    @Override
    public void error(String code, String message, Object details) {
        reply.send(codec.encodeErrorEnvelope(code, message, details));
    }

    @Override
    public void notImplemented() {
        // Null rather than an encoded envelope is what tells the caller that the method is not
        // implemented.
        reply.send(null);
    }
}

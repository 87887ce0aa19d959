package callbacks;

import channel.ReplySink;
import java.util.Map;
import shared.Holder;

/** Kind 22 reads "handled" from a reply map and passes it on; kind 17 reports it to a Holder. */
public class TaggedCallback implements ReplySink {
    public final Object target;
    public final int kind;

    public TaggedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void sendEncodedMessage(Object reply) {
        if (kind == 22) {
            ((ReplySink) target).sendEncodedMessage(reply != null && Boolean.TRUE.equals(((Map) reply).get("handled")));
        } else {
            ((Holder) target).onHandled((Boolean) reply);
        }
    }
}

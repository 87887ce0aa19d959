package handlers;

import app.multi.MultiRoleHolder;
import channel.CallHandler;
import channel.CallInfo;
import channel.CallResult;
import java.util.Map;

/** Kind 23: localization calls; the owner's secondary is the string-resource lookup holder, if one is set. */
public class ChannelCallHandler implements CallHandler {
    /**
     * Expected to be a MultiRoleHolder; only kind 23 reads it.
     */
    public final Object owner;
    public final int kind;

    public ChannelCallHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(CallInfo call, CallResult result) {
        // Any other kind or method gets notImplemented, so the caller sees the call as
        // unsupported, not as failed.
        if (kind != 23 || !call.method.equals("Localization.getStringResource")) {
            result.notImplemented();
            return;
        }
        // The casts expect owner to be a MultiRoleHolder, and its secondary one too if set.
        MultiRoleHolder lookup = (MultiRoleHolder) ((MultiRoleHolder) owner).secondary;
        // MultiRoleHolder(messenger) leaves secondary null until a lookup is set: then there is no string.
        result.success(lookup == null ? null : lookup.getStringResource((String) ((Map) call.arguments).get("key")));
    }
}

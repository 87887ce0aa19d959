package datasource;

import java.io.IOException;

public class SourceException extends IOException {
    /** Why the source failed, e.g. 2007 cleartext refused, 2008 read position out of range. */
    public final int reason;

    public SourceException(String message, int reason) {
        super(message);
        this.reason = reason;
    }
}

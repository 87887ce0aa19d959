package loader;

import java.io.IOException;

/** An unexpected (non-IO) failure thrown by a load task. */
public class LoaderFault extends IOException {
    /**
     * IOException(Throwable) takes its message from the cause's toString.
     */
    public LoaderFault(Throwable cause) {
        super(cause);
    }
}

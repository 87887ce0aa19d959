package loader;

import java.io.IOException;

/**
 * Unchecked exceptions from load also reach LoadRunner, which wraps them in LoaderFault.
 */
public interface LoadTask {
    /** Does the whole load on the calling thread; LoadRunner calls it off the caller's thread. */
    void load() throws IOException;
}

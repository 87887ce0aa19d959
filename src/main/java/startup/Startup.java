package startup;

public final class Startup {
    /** How many times startup work has run. */
    public static int runs;

    /**
     * Synchronized so that concurrent calls are each counted once.
     */
    public static synchronized void run() {
        runs++;
    }
}

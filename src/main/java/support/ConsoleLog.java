/*
 * Prints a message, followed by a line break, to standard output.
 */
package support;

public final class ConsoleLog {
    public static void print(String message) {
        System.out.println(message);
    }
}

/*
 * Turns a throwable into a three-item list: its simple class name, its message (which may be
 * null), and its full printed stack trace as a single string.
 */
package support;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

public final class ErrorLists {
    /** [class name, message, stack trace], the error reply list. */
    public static ArrayList<Object> wrap(Throwable t) {
        StringWriter trace = new StringWriter();
        t.printStackTrace(new PrintWriter(trace));
        ArrayList<Object> list = new ArrayList<>();
        list.add(t.getClass().getSimpleName());
        list.add(t.getMessage());
        list.add(trace.toString());
        return list;
    }
}

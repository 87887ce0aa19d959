/*
 * Joins the string forms of an iterable's items, putting the separator only between neighbours.
 */
package common;

import java.util.Iterator;

public class LineJoiner {
    final String separator;

    public LineJoiner(String separator) {
        this.separator = separator;
    }

    public String join(Iterable<?> parts) {
        StringBuilder sb = new StringBuilder();
        Iterator<?> it = parts.iterator();
        // The first item goes in bare, so [a, b] with ", " gives "a, b".
        if (it.hasNext()) sb.append(it.next());
        while (it.hasNext()) sb.append(separator).append(it.next());
        return sb.toString();
    }
}

/*
 * Adds nothing to CompletionCallback and only gives that contract another name.
 */
package callbacks;

import futures.CompletionCallback;

public interface ResultCallback extends CompletionCallback {
}

/*
 * A CompletableFuture of Object that adds nothing to the library class.
 */
package concurrent;

import java.util.concurrent.CompletableFuture;

public class PendingFuture extends CompletableFuture<Object> {
}

/*
 * Checked exception with no message, cause or fields of its own.
 */
package common;

public class RequestAbortedException extends Exception {
}

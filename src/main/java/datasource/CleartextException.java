/*
 * A SourceException with a fixed message and the reason code 2007.
 */
package datasource;

public class CleartextException extends SourceException {
    public CleartextException() {
        super("Cleartext HTTP traffic not permitted", 2007);
    }
}

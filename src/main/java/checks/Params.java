/*
 * Rejects a null argument with a NullPointerException that names the parameter, as in "Parameter
 * id is null".
 */
package checks;

public final class Params {
    public static void requireNotNull(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter " + paramName + " is null");
        }
    }
}

/*
 * An immutable decoded method call: a method name and its untyped arguments.
 */
package channel;

public class CallInfo {
    public final String method;
    public final Object arguments;

    public CallInfo(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}

/*
 * Empty base class; ContextBoundWrapper extends it and WrapperFactory returns it.
 */
package wrapping;

public class Wrapper {
}

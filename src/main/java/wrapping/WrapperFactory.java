/*
 * Factory interface whose single method yields a Wrapper.
 */
package wrapping;

public interface WrapperFactory {
    Wrapper createWrapper();
}

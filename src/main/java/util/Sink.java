/*
 * Takes values of type T one at a time through accept.
 */
package util;

public interface Sink<T> {
    void accept(T value);
}

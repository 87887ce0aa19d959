/*
 * Creates a new, separate Wrapper on every createWrapper call; the factory itself keeps only an
 * int kind.
 */
package helper;

import wrapping.Wrapper;
import wrapping.WrapperFactory;

public class DefaultWrapperFactory implements WrapperFactory {
    public final int kind;

    public DefaultWrapperFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Wrapper createWrapper() {
        return new Wrapper();
    }
}

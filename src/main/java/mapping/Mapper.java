/*
 * Maps one object to another; Transform extends it without adding methods.
 */
package mapping;

public interface Mapper {
    Object map(Object value);
}

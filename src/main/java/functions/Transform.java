/*
 * A Mapper under another name; it declares no methods of its own.
 */
package functions;

import mapping.Mapper;

public interface Transform extends Mapper {
}

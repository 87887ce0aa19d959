/*
 * A Mapper subtype that declares no members of its own.
 */
package transforms;

import mapping.Mapper;

public interface Transformer extends Mapper {
}

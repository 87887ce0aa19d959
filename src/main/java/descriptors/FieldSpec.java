package descriptors;

import java.util.Map;

/** A field's name and its properties, keyed by property type. */
public class FieldSpec {
    public final String name;
    /**
     * Kept as passed, not copied; later changes to the map show here.
     */
    public final Map properties;

    public FieldSpec(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }
}

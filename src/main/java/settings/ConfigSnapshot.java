/*
 * An immutable holder of one int generation, set at construction.
 */
package settings;

public class ConfigSnapshot {
    public final int generation;

    public ConfigSnapshot(int generation) {
        this.generation = generation;
    }
}

/*
 * Holds what an event store is built from: wall and uptime time sources, the config, the schema
 * helper and a value provider, all fixed at construction.
 */
package store;

import clocks.UptimeSource;
import inject.ValueProvider;
import timing.TimeSource;

public class EventStore {
    public final TimeSource time;
    public final UptimeSource uptime;
    public final StoreConfig config;
    public final SchemaHelper schema;
    public final ValueProvider provider;

    public EventStore(TimeSource time, UptimeSource uptime, StoreConfig config, SchemaHelper schema, ValueProvider provider) {
        this.time = time;
        this.uptime = uptime;
        this.config = config;
        this.schema = schema;
        this.provider = provider;
    }
}

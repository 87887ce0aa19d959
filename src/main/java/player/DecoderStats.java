/*
 * Decoder statistics type carried by StatsEvent; it declares no fields.
 */
package player;

public class DecoderStats {
}

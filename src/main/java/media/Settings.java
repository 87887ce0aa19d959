/*
 * Settings type that declares no fields or methods.
 */
package media;

public class Settings {
}

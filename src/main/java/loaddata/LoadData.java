/*
 * Data passed along with media source load events; it declares no fields.
 */
package loaddata;

public class LoadData {
}

/*
 * Static showLog flag, false until set and shared by all code in the process.
 */
package plugin;

public class PluginSettings {
    public static boolean showLog;
}

// Small stand-in for Flutter class io.flutter.plugin.editing.j_2, with only the members this project calls.
package io.flutter.plugin.editing;

public enum j_2 { FRAMEWORK_CLIENT, VIRTUAL_DISPLAY_PLATFORM_VIEW, PHYSICAL_DISPLAY_PLATFORM_VIEW }

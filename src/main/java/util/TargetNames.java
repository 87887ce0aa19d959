package util;

import java.util.ArrayList;
import java.util.List;

/**
 * Names the set bits of a target mask, joined by '|': 5 gives PREVIEW|IMAGE_CAPTURE, 0 gives an
 * empty string, and any other bits are ignored.
 */
public class TargetNames {
    public static String describe(int targets) {
        List<String> names = new ArrayList<>();
        if ((targets & 1) != 0) {
            names.add("PREVIEW");
        }
        if ((targets & 2) != 0) {
            names.add("VIDEO_CAPTURE");
        }
        if ((targets & 4) != 0) {
            names.add("IMAGE_CAPTURE");
        }
        return String.join("|", names);
    }
}
